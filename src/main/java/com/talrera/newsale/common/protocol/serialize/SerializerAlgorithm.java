package com.talrera.newsale.common.protocol.serialize;

// SerializerAlgorithm类用来定义序列化类型
public interface SerializerAlgorithm {
    // JSON 序列化标识
    byte JSON = 1;
}
