/*
 * Reply for published posts; PostinganPublished shows result only when value equals "1".
 */
package com.Zalvovel;

import java.util.List;

public class Value2 {
    String value;
    String message;
    List<ItemProductPostinganPublished> result;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public List<ItemProductPostinganPublished> getResult() { return result;}
}
