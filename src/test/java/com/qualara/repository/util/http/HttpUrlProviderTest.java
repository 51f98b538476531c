/*
 * Tests the two HTTP URL providers, each given a base URL, on identifiers parsed from spsscr URIs.
 * Each builds a view link carrying the resource id and the version in query parameters.
 */
package com.qualara.repository.util.http;

import static org.junit.Assert.assertEquals;

import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.uri.SPSSCRURIHelper;

import java.net.URI;

import org.junit.Test;

public class HttpUrlProviderTest {

    /**
     * Parses an spsscr URI into the IdentificationSpecifier both providers take.
     */
    private static IdentificationSpecifier id(String uri) throws Exception {
        return SPSSCRURIHelper.getIdentificationSpecifier(new URI(uri));
    }

    @Test
    public void simpleProviderUsesLabelElseMarker() throws Exception {
        SimpleHttpUrlProvider provider = new SimpleHttpUrlProvider("http://localhost:8080");
        // The marker "0:2" is form-encoded with the colon as %3A; on the next line the label
        // "Prod%202" decodes to "Prod 2" and is re-encoded with + for the space.
        assertEquals("http://localhost:8080/cr_web/view?rid=0a1b&m=0%3A2", provider.getFileHttpUrl(id("spsscr:///?id=0a1b#m.0:2")));
        assertEquals("http://localhost:8080/cr_web/view?rid=0a1b&l=Prod+2", provider.getFileHttpUrl(id("spsscr:///?id=0a1b#l.Prod%202")));
    }

    @Test
    public void browserProviderUsesMarkerButNoLabel() throws Exception {
        BrowserHttpUrlProvider provider = new BrowserHttpUrlProvider("http://localhost:8080");
        // The browser provider keeps the "m." prefix in a version parameter and leaves out a label
        // version entirely, as for a folder.
        assertEquals("http://localhost:8080/peb/view?id=0a1b&version=m.0%3A2", provider.getFileHttpUrl(id("spsscr:///?id=0a1b#m.0:2")));
        assertEquals("http://localhost:8080/peb/view?id=0a1b", provider.getFileHttpUrl(id("spsscr:///?id=0a1b#l.Prod")));
        assertEquals("http://localhost:8080/peb/view?id=0a1b", provider.getFolderHttpUrl(id("spsscr:///?id=0a1b")));
    }
}
