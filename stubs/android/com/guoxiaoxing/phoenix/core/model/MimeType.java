// Stand-in for the Phoenix picker SDK (not served): the called members only.
package com.guoxiaoxing.phoenix.core.model;

public final class MimeType {
    public static int ofImage() {
        return 1;
    }
}
