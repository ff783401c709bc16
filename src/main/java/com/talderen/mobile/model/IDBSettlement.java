/*
 * Maps a settlement response shaped like
 * {"additional":{"goods_total":{"title":..,"value":..},"activity":{..},"tariff":{..},"freight":{..},"payprice":{..}}}.
 * Each nested object is parsed into its own subclass of AmountEntity, which shares the title and
 * value fields. A key missing from the JSON leaves its getter returning null.
 */
package com.talderen.mobile.model;

/**
 * 结算信息：additional 中的各项金额（商品总额、活动、税费、运费、应付），每项有标题和金额
 */
public class IDBSettlement {
    private AdditionalEntity additional;

    public AdditionalEntity getAdditional() {
        return additional;
    }

    /**
     * Field names must equal the JSON keys, underscores included, because no name mapping is
     * declared.
     */
    public static class AdditionalEntity {
        private GoodsTotalEntity goods_total;
        private ActivityEntity activity;
        private TariffEntity tariff;
        private FreightEntity freight;
        private PaypriceEntity payprice;

        public GoodsTotalEntity getGoods_total() {
            return goods_total;
        }

        public ActivityEntity getActivity() {
            return activity;
        }

        public TariffEntity getTariff() {
            return tariff;
        }

        public FreightEntity getFreight() {
            return freight;
        }

        public PaypriceEntity getPayprice() {
            return payprice;
        }

        /** 一项金额：标题与金额 */
        public static class AmountEntity {
            /**
             * Both values stay Strings, so any arithmetic on amounts needs parsing by the caller.
             */
            private String title;
            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * The five subclasses add nothing; Gson fills the inherited private fields title and value
         * for each one.
         */
        public static class GoodsTotalEntity extends AmountEntity {
        }

        public static class ActivityEntity extends AmountEntity {
        }

        public static class TariffEntity extends AmountEntity {
        }

        public static class FreightEntity extends AmountEntity {
        }

        public static class PaypriceEntity extends AmountEntity {
        }
    }
}
