package com.talrera.recordscreen;

interface RecordCallbacks {

    public interface OnErrorListener {
        /**
         * Receives the callbacks object that failed together with its exception.
         */
        void onError(RecordCallbacks callbacks, Exception e);
    }

}
