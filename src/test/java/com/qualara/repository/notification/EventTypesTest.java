package com.qualara.repository.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualara.notification.schema.ContentFormatter;
import com.qualara.notification.schema.SubscriptionSelector;
import com.qualara.notification.schema.types.ProtocolType;
import com.qualara.notification.schema.types.TypeCode;

import org.junit.Test;

public class EventTypesTest {

    @Test
    public void fileEventsHaveSelectorsFormattersAndProperties() {
        FileEventType type = new FileEventType();
        assertEquals("Repository", type.getDomainName());
        SubscriptionSelector[] selectors = type.getSubscriptionSelectors();
        assertEquals(3, selectors.length);
        assertEquals(FileEventType.SELECTOR_FILE_ATTACHMENT, selectors[1].getName());
        assertEquals("ResourceID=='${ResourceID}' && Attachments==true", selectors[1].getFilterExpression());
        ContentFormatter[] formatters = type.getContentFormatters(FileEventType.SELECTOR_FILE);
        assertEquals(ProtocolType.SYNDICATION, formatters[1].getProtocolType());
        assertEquals("file.vm", formatters[1].getTemplateName());
        assertEquals("$$repository/ns_cf_syndication_selector_file_name", formatters[1].getLabelKey());
        assertEquals(TypeCode.STRING, type.getInheritedProperties()[0].getTypeCode());
    }

    @Test
    public void versionLabelEventsHaveSelectorsButNoFormatters() {
        VersionLabelEventType type = new VersionLabelEventType();
        assertEquals(2, type.getSubscriptionSelectors().length);
        assertNull(type.getContentFormatters(VersionLabelEventType.SELECTOR_LISTENER_VERSION_LABEL));
        assertEquals("VersionLabelName", type.getProperties()[0].getName());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void resourceEventsHaveNoTemplate() {
        new ResourceEventType().getContentFormatters("any");
    }
}
