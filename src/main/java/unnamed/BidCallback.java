package unnamed;

/**
     * 竞价回调
     */
    public interface BidCallback {
        /**
         * 竞价结果
         * 
         * @param code 结果码
         * @param message 结果信息
         */
        void onResult(int code, String message);
        
        /**
         * 竞价价格
         * 
         * @param price 价格
         */
        void onPrice(double price);
    }
