/*
 * Reply with a status string, a message and a list of feed-detail items, read through getters.
 */
package com.Zalvovel;

import java.util.List;

public class Value {
    String value;
    String message;
    List<ItemProductFeedDetails> result;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public List<ItemProductFeedDetails> getResult() { return result;}
}
