package com.qualara.repository.util.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.json.java.JSONObject;
import com.qualara.repository.schema.types.HierarchyType;

import org.junit.Test;

public class TransferPreferencesTest {

    @Test
    public void exportPreferencesRoundTrip() throws Exception {
        ExportPreferences export = new ExportPreferences(JSONObject.parse("{\"external_references\":false}"));
        JSONObject json = JSONObject.parse(export.getImplementation().serialize(false));
        assertEquals(Boolean.FALSE, new ExportPreferences(json).getImplementation().get("external_references"));
    }

    @Test
    public void importPreferencesRoundTrip() throws Exception {
        ImportPreferences prefs = new ImportPreferences();
        prefs.setAbortOnLocked(true);
        prefs.setExcludedHierarchy(HierarchyType.SERVER, true);
        ImportPreferences back = new ImportPreferences(JSONObject.parse(prefs.getImplementation().toString()));
        assertTrue(back.getAbortOnLocked());
        assertTrue(back.getExcludedHierarchy(HierarchyType.SERVER));
        assertFalse(back.getExcludedHierarchy(HierarchyType.FOLDER));
        assertEquals(Boolean.TRUE, back.getResolveGlobally());
    }

    @Test
    public void commonPreferencesRoundTrip() throws Exception {
        CommonPreferences common = new CommonPreferences();
        common.getImportPreferences().setKeepTarget(Boolean.TRUE);
        CommonPreferences back = new CommonPreferences(JSONObject.parse(common.getImplementation().serialize(true)));
        assertEquals(Boolean.TRUE, back.getImportPreferences().getKeepTarget());
        assertEquals(Boolean.TRUE, back.getExportPreferences().getImplementation().get("external_references"));
    }

    @Test
    public void helperReadsItsDefaultsAndWritesThemBack() throws Exception {
        TransferPreferencesHelper helper = new TransferPreferencesHelper(null);
        helper.getPromotionPreferences().getImportPreferences().setInvalidVersions(true);
        JSONObject json = JSONObject.parse(helper.getImplementation().serialize(true));
        JSONObject promotionImport = (JSONObject) ((JSONObject) json.get("promotion")).get("import");
        assertEquals(Boolean.TRUE, promotionImport.get("invalid_versions"));
        assertEquals(Boolean.FALSE, ((JSONObject) promotionImport.get("excluded_hierarchies")).get("credential"));
    }

}
