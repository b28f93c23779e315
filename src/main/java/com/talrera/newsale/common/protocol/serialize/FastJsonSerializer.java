package com.talrera.newsale.common.protocol.serialize;

import com.alibaba.fastjson.JSON;

/**
 * JSON body serializer, algorithm byte SerializerAlgorithm.JSON.
 */
public class FastJsonSerializer implements Serializer {

    @Override
    public byte[] serialize(Object object) {
        return JSON.toJSONBytes(object);
    }

    @Override
    public <T> T deserialize(Class<T> clazz, byte[] bytes) {
        return JSON.parseObject(bytes, clazz);
    }

    @Override
    public byte getSerializerAlgorithm() {
        return SerializerAlgorithm.JSON;
    }
}
