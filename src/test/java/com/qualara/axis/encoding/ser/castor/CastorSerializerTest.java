/*
 * Checks that CastorSerializer writes an ExportPolicy through an Axis SerializationContext into a
 * StringWriter. The output must carry the policy's attribute and a nested ResourceIdentifier
 * element with its xsi:type.
 */
package com.qualara.axis.encoding.ser.castor;

import static org.junit.Assert.assertTrue;

import com.qualara.repository.schema.ExportPolicy;
import com.qualara.repository.schema.ResourceID;

import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;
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
        // The local part "policy[1]" comes out as ":policy " in the assertion below, so the
        // bracketed index is not written into the element name; the attributes argument is null.
        new CastorSerializer().serialize(new QName("http://xml.qualara.com/repository", "policy[1]"), null, policy,
                new SerializationContext(out));
        String xml = out.toString();
        // Each assertion matches the text after the prefix colon, so it holds whatever namespace
        // prefix the context picks; passing xml as the message prints the whole output on failure.
        assertTrue(xml, xml.contains(":policy externalReferences=\"true\""));
        assertTrue(xml, xml.contains(":ResourceIdentifier value=\"0a1b\" xsi:type=\"ResourceID\""));
    }
}
