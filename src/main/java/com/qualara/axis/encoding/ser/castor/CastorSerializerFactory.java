/*
 * Gives Axis factories that create CastorSerializer instances for one Java class and XML type.
 * create is a static shortcut to the constructor, which passes the serializer class first to
 * BaseSerializerFactory.
 */
package com.qualara.axis.encoding.ser.castor;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;

/**
 * The <code>CastorSerializerFactory</code> is a factory class that
 * creates <code>CastorSerializer</code> instances.
 */
public class CastorSerializerFactory extends BaseSerializerFactory {
    public CastorSerializerFactory(Class javaType, QName xmlType) {
        super(CastorSerializer.class, xmlType, javaType);
    }

    public static SerializerFactory create(Class javaType, QName xmlType) {
        return new CastorSerializerFactory(javaType, xmlType);
    }
}
