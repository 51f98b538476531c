/*
 * Supplies Axis with factories that produce Castor enum-type serializers for one Java class and
 * XML type. The constructor reorders its two arguments into the base class's serializer-class,
 * XML-type, Java-type order.
 */
package com.qualara.axis.encoding.ser.castor;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;
import org.apache.axis.encoding.ser.castor.CastorEnumTypeSerializer;

public class CastorEnumTypeSerializerFactory extends BaseSerializerFactory {
	public CastorEnumTypeSerializerFactory(Class javaType, QName xmlType) {
		super(CastorEnumTypeSerializer.class, xmlType, javaType);
	}

	public static SerializerFactory create(Class javaType, QName xmlType) {
		return new CastorEnumTypeSerializerFactory(javaType, xmlType);
	}
}
