/*
 * Tests transfer preferences kept as JSON. CommonPreferences, serialized and parsed back, keeps
 * its import settings. TransferPreferencesHelper built from null writes out its defaults together
 * with any change.
 */
package com.qualara.repository.util.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.json.java.JSONObject;
import com.qualara.repository.schema.types.HierarchyType;

import org.junit.Test;

public class TransferPreferencesTest {

    @Test
    public void commonPreferencesRoundTrip() throws Exception {
        CommonPreferences common = new CommonPreferences();
        common.getImportPreferences().setKeepTarget(Boolean.TRUE);
        common.getImportPreferences().setExcludedHierarchy(HierarchyType.SERVER, true);
        // The round trip goes through text: serialize(true) output is parsed by the JSON library
        // and handed to the constructor.
        CommonPreferences back = new CommonPreferences(JSONObject.parse(common.getImplementation().serialize(true)));
        assertEquals(Boolean.TRUE, back.getImportPreferences().getKeepTarget());
        assertTrue(back.getImportPreferences().getExcludedHierarchy(HierarchyType.SERVER));
        assertFalse(back.getImportPreferences().getExcludedHierarchy(HierarchyType.FOLDER));
        // external_references reads TRUE although the test never set it, so it comes from a new
        // CommonPreferences.
        assertEquals(Boolean.TRUE, back.getExportPreferences().getImplementation().get("external_references"));
    }

    @Test
    public void helperReadsItsDefaultsAndWritesThemBack() throws Exception {
        TransferPreferencesHelper helper = new TransferPreferencesHelper(null);
        helper.getPromotionPreferences().getImportPreferences().setInvalidVersions(true);
        JSONObject json = JSONObject.parse(helper.getImplementation().serialize(true));
        JSONObject promotionImport = (JSONObject) ((JSONObject) json.get("promotion")).get("import");
        assertEquals(Boolean.TRUE, promotionImport.get("invalid_versions"));
        // credential stays FALSE under the promotion import's excluded hierarchies, so the helper
        // built from null fills in defaults that setInvalidVersions leaves untouched.
        assertEquals(Boolean.FALSE, ((JSONObject) promotionImport.get("excluded_hierarchies")).get("credential"));
    }

}
