package com.qualara.axis.encoding.ser.castor;

import static org.junit.Assert.assertTrue;

import com.qualara.repository.schema.ExportPolicy;
import com.qualara.repository.schema.ResourceID;
import com.qualara.repository.schema.types.DeliveryType;

import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.ser.castor.CastorEnumTypeSerializer;
import org.junit.Test;

public class CastorSerializerTest {

    @Test
    public void writesABeanWithItsInheritedFieldsUnderTheGivenName() throws Exception {
        ExportPolicy policy = new ExportPolicy();
        policy.setExternalReferences(true);
        ResourceID id = new ResourceID();
        id.setValue("0a1b");
        policy.addResourceIdentifier(id);
        StringWriter out = new StringWriter();
        new CastorSerializer().serialize(new QName("http://xml.qualara.com/repository", "policy[1]"), null, policy,
                new SerializationContext(out));
        String xml = out.toString();
        assertTrue(xml, xml.contains(":policy externalReferences=\"true\""));
        assertTrue(xml, xml.contains(":ResourceIdentifier value=\"0a1b\" xsi:type=\"ResourceID\""));
    }

    @Test
    public void enumFactoryMakesTheEnumSerializer() throws Exception {
        QName type = new QName("http://xml.qualara.com/repository", "DeliveryType");
        Object serializer = CastorEnumTypeSerializerFactory.create(DeliveryType.class, type).getSerializerAs("Axis SAX Mechanism");
        assertTrue(serializer instanceof CastorEnumTypeSerializer);
        StringWriter out = new StringWriter();
        ((CastorEnumTypeSerializer) serializer).serialize(new QName("", "delivery"), null, DeliveryType.DIME,
                new SerializationContext(out));
        assertTrue(out.toString(), out.toString().contains(">DIME</delivery>"));
    }
}
