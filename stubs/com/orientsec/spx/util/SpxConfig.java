/*
 * Stand-in for the trading system's DTS client library, which is not to be had here: which
 * address serves each partition.
 */
package com.orientsec.spx.util;

import java.util.HashMap;
import java.util.Map;

public class SpxConfig {
    private final Map<Integer, String> partitionMap = new HashMap<>();

    /** Partition number to host:port of its DTS service. */
    public Map<Integer, String> getPartitionMap() {
        return partitionMap;
    }
}
