/*
 * Checks the content formatter FileEventType builds for SELECTOR_FILE at index 1. It must use the
 * syndication protocol, template file.vm and the expected label key.
 */
package com.qualara.repository.notification;

import static org.junit.Assert.assertEquals;

import com.qualara.notification.schema.ContentFormatter;
import com.qualara.notification.schema.types.ProtocolType;

import org.junit.Test;

public class EventTypesTest {

    @Test
    public void fileEventFormattersAreMadePerProtocolFromTheSelector() {
        ContentFormatter[] formatters = new FileEventType().getContentFormatters(FileEventType.SELECTOR_FILE);
        assertEquals(ProtocolType.SYNDICATION, formatters[1].getProtocolType());
        assertEquals("file.vm", formatters[1].getTemplateName());
        assertEquals("$$repository/ns_cf_syndication_selector_file_name", formatters[1].getLabelKey());
    }
}
