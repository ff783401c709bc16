/*
 * Turns loosely typed data into model lists for goods specifications and order settlement. Each
 * method first serializes its input to JSON with Gson. It then reads that JSON back with org.json
 * or with Gson, so any input whose JSON form is an object works. The two spec parsers walk the
 * keys of a JSON object and catch JSONException, returning the entries built before the failure.
 */
package com.talderen.mobile.cache;

import com.google.gson.Gson;
import com.talderen.mobile.model.IDBGoodsSpecValue;
import com.talderen.mobile.model.IDBGoodsSpecsName;
import com.talderen.mobile.model.IDBSettlement;
import com.talderen.mobile.model.IDBSettlementMoney;
import com.talderen.mobile.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IDBGoodsSpecs {
    public static final String TAG = "IDBStatus";

    /**
     * 解析多个规格值对应的规格
     */
    public static List<IDBGoodsSpecValue> idbGoodsSpecValues(Object jsonStr) {
        // Serializing the argument lets JSONObject walk its keys, whatever map type it arrived as.
        String g = new Gson().toJson(jsonStr);
        List<IDBGoodsSpecValue> idbGoodsSpecValues = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(g);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String specsId = keys.next();
                // getString yields the value's text form even when the value is a nested object,
                // and that text is parsed again below.
                String specsValue = jsonObject.getString(specsId);

                IDBGoodsSpecValue idbGoodsSpecValue = new IDBGoodsSpecValue();
                idbGoodsSpecValue.setSpecValueId(specsId);

                List<com.talderen.mobile.model.IDBGoodsSpecs> ibdGoodsSpecs = new ArrayList<>();
                // The inner text is passed through StringUtil.formatJsonStr and must then be a
                // JSON object of spec ids to values; for example an outer key "a" with inner
                // {"1":"red"} yields one value with id "a" holding the single spec 1 -> red.
                JSONObject jsonObject1 = new JSONObject(StringUtil.formatJsonStr(specsValue));
                Iterator<String> keys1 = jsonObject1.keys();
                while (keys1.hasNext()){
                    String specsId1 = keys1.next();
                    String specsValue1 = jsonObject1.getString(specsId1);
                    com.talderen.mobile.model.IDBGoodsSpecs idbGoodsSpecs = new com.talderen.mobile.model.IDBGoodsSpecs();
                    idbGoodsSpecs.setSpecsId(specsId1);
                    idbGoodsSpecs.setSpecsValue(specsValue1);
                    ibdGoodsSpecs.add(idbGoodsSpecs);
                }

                idbGoodsSpecValue.setIbdGoodsSpecs(ibdGoodsSpecs);

                idbGoodsSpecValues.add(idbGoodsSpecValue);
            }
        } catch (JSONException e) {
            // A malformed entry ends parsing, and the values already added are still returned.
            e.printStackTrace();
        }

        return idbGoodsSpecValues;
    }

    /**
     * 解析规格对应的值
     */
    public static List<IDBGoodsSpecsName> getIdbGoodsSpecsNames(Object str) {
        String g = new Gson().toJson(str);
        List<IDBGoodsSpecsName> idbGoodsSpecsNames = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(g);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()){
                IDBGoodsSpecsName idbGoodsSpecsName = new IDBGoodsSpecsName();
                String specsId = keys.next();
                // Each key becomes a spec id and its value's text form becomes the name, one entry
                // per key.
                String specsValue = jsonObject.getString(specsId);
                idbGoodsSpecsName.setGoodsSpecsId(specsId);
                idbGoodsSpecsName.setGoodsSpecsName(specsValue);
                idbGoodsSpecsNames.add(idbGoodsSpecsName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return idbGoodsSpecsNames;
    }

    public static List<IDBSettlementMoney> getIdbSettlementMoneys(IDBSettlement idbSettlement){
        // Each part of getAdditional is round-tripped through JSON text to turn it into its typed
        // entity class.
        String goods_total = new Gson().toJson(idbSettlement.getAdditional().getGoods_total());
        String activity = new Gson().toJson(idbSettlement.getAdditional().getActivity());
        String tariff = new Gson().toJson(idbSettlement.getAdditional().getTariff());
        String freight = new Gson().toJson(idbSettlement.getAdditional().getFreight());
        String payprice = new Gson().toJson(idbSettlement.getAdditional().getPayprice());

        IDBSettlement.AdditionalEntity.GoodsTotalEntity goodsTotalEntity = new Gson().fromJson(goods_total, IDBSettlement.AdditionalEntity.GoodsTotalEntity.class);
        IDBSettlement.AdditionalEntity.ActivityEntity activityEntity = new Gson().fromJson(activity, IDBSettlement.AdditionalEntity.ActivityEntity.class);
        IDBSettlement.AdditionalEntity.TariffEntity tariffEntity = new Gson().fromJson(tariff, IDBSettlement.AdditionalEntity.TariffEntity.class);
        IDBSettlement.AdditionalEntity.FreightEntity freightEntity = new Gson().fromJson(freight, IDBSettlement.AdditionalEntity.FreightEntity.class);
        IDBSettlement.AdditionalEntity.PaypriceEntity paypriceEntity = new Gson().fromJson(payprice, IDBSettlement.AdditionalEntity.PaypriceEntity.class);

        // title and value are parallel arrays in the fixed order goods total, activity, tariff,
        // freight, pay price. The loop pairs them by index, so both must keep the same length and
        // order.
        String[] title = new String[]{
                goodsTotalEntity.getTitle(), activityEntity.getTitle(), tariffEntity.getTitle(),
                freightEntity.getTitle(), paypriceEntity.getTitle()};

        // Freight and pay price values go through String.valueOf, which turns them into text even
        // when the entities do not hold strings.
        String[] value = new String[]{
                goodsTotalEntity.getValue(), activityEntity.getValue(), tariffEntity.getValue(),
                String.valueOf(freightEntity.getValue()),String.valueOf(paypriceEntity.getValue())
        };

        List<IDBSettlementMoney> idbSettlementMoneys = new ArrayList<>();

        // Builds one IDBSettlementMoney per title, five in all, each taking the value at the same
        // index.
        for (int i = 0; i < title.length; i++) {
            IDBSettlementMoney idbSettlementMoney = new IDBSettlementMoney();
            idbSettlementMoney.setTitle(title[i]);
            idbSettlementMoney.setValue(value[i]);
            idbSettlementMoneys.add(idbSettlementMoney);
        }

        return idbSettlementMoneys;
    }

}
