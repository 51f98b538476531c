/*
 * Tests SPSSCRURIHelper, which parses spsscr URIs into an IdentificationSpecifier and builds them
 * back without authority. An id query or a path names the resource, and the fragment picks a
 * version by marker ("m.") or label ("l."). Other schemes and queries without id are rejected.
 */
package com.qualara.repository.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.repository.schema.IdentificationSpecifier;
import com.qualara.repository.schema.ResourcePath;
import com.qualara.repository.schema.types.HierarchyType;

import java.net.URI;

import org.junit.Test;

public class SPSSCRURIHelperTest {

    @Test
    public void parsesAndBuildsIdWithMarker() throws Exception {
        IdentificationSpecifier id = SPSSCRURIHelper.getIdentificationSpecifier(new URI("spsscr:///?id=0a1b#m.0:2"));
        assertEquals("0a1b", id.getIdentifier().getValue());
        assertEquals("0:2", id.getVersion().getMarker());
        assertEquals("spsscr:///?id=0a1b#m.0:2", SPSSCRURIHelper.getUriWithNoAuthority(id).toString());
    }

    @Test
    public void parsesAndBuildsPathWithLabel() throws Exception {
        // The "&hierarchyType=folder" suffix sets the ResourcePath hierarchy type to FOLDER but is
        // not written back, as the expected URI below shows.
        IdentificationSpecifier id = SPSSCRURIHelper.getIdentificationSpecifier(
                new URI("spsscr:///reports/q1.spv&hierarchyType=folder#l.Production"));
        assertTrue(id.getIdentifier() instanceof ResourcePath);
        assertEquals(HierarchyType.FOLDER, ((ResourcePath) id.getIdentifier()).getHierarchyType());
        assertEquals("Production", id.getVersion().getLabel(0));
        assertEquals("spsscr:///reports/q1.spv#l.Production", SPSSCRURIHelper.getUriWithNoAuthority(id).toString());
        // The label "latest" is written back as "LATEST", while "Production" above keeps its case.
        IdentificationSpecifier latest = SPSSCRURIHelper.getIdentificationSpecifier(new URI("spsscr:///?id=7#l.latest"));
        assertEquals("spsscr:///?id=7#l.LATEST", SPSSCRURIHelper.getUriWithNoAuthority(latest).toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsOtherScheme() throws Exception {
        // Only the spsscr scheme is accepted; http fails with IllegalArgumentException.
        SPSSCRURIHelper.getIdentificationSpecifier(new URI("http://host/?id=1"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsQueryWithoutId() throws Exception {
        SPSSCRURIHelper.getIdentificationSpecifier(new URI("spsscr:///?name=1"));
    }
}
