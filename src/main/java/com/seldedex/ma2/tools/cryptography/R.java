package com.seldedex.ma2.tools.cryptography;

public final class R {
    private R() {}

    public static final class xml {
        public static int ma2_backup_rules = 2132082690;
        private xml() {}
    }
}
