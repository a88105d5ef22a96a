package com.google.firebase.q;

/**
 * Tells whether an SDK-specific heartbeat, a global heartbeat, both or none are due.
 */
public interface f_2 {
    /**
     * Enum defining the result of the heartbeat check
     */
    public enum a {
        /**
         * Codes run from 0 to 3. COMBINED's 3 equals SDK's 1 plus GLOBAL's 2.
         */
        NONE(0),SDK(1),GLOBAL(2),COMBINED(3);

        private final int j;

        a(int value){
            this.j = value;
        }

        public int a() {
            return j;
        }
    }

    a a(String sdkName);
}
