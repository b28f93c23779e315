/*
 * Contract for turning objects into bytes and back; each implementation reports its own algorithm
 * byte.
 */
package com.talrera.newsale.common.protocol.serialize;

/**
 * 序列化接口定义
 */
public interface Serializer {
    byte DEFAULT = 1;

    /**
     * 对象转二进制
     */
    byte[] serialize(Object object);

    /**
     * 二进制转对象
     */
    <T> T deserialize(Class<T> clazz, byte[] bytes);

    byte getSerializerAlgorithm();
}
