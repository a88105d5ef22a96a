package com.google.firebase.heartbeatinfo;

/**
 * Tells whether an SDK-specific heartbeat, a global heartbeat, both or none are due.
 */
public interface HeartBeatInfo {
    /**
     * Enum defining the result of the heartbeat check
     */
    public enum HeartBeat {
        /**
         * Codes run from 0 to 3. COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
         */
        NONE(0),SDK(1),GLOBAL(2),COMBINED(3);

        private final int code;

        HeartBeat(int value){
            this.code = value;
        }

        public int getCode() {
            return code;
        }
    }

    HeartBeat getHeartBeatCode(String sdkName);
}
