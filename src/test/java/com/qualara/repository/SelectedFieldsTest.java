/*
 * Tests SelectedFields: adding all object and version scoped fields covers every field. The
 * non-custom set leaves out custom properties and has no version scoped fields. The File-based
 * variant keeps only fields the File holds.
 */
package com.qualara.repository;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualara.repository.schema.Author;
import com.qualara.repository.schema.File;

import org.junit.Test;

public class SelectedFieldsTest {

    @Test
    public void selectsAllFieldsButCustomOnesUnlessChosen() {
        SelectedFields fields = new SelectedFields();
        fields.addAllObjectScopedFields();
        fields.addAllVersionScopedFields();
        assertTrue(fields.containsAllFields());
        SelectedFields nonCustom = new SelectedFields();
        nonCustom.addNonCustomObjectScopedFields();
        assertFalse(nonCustom.contains(ObjectScopedField.CUSTOM_PROPERTIES));
        assertFalse(nonCustom.hasVersionScopedFields());
    }

    @Test
    public void selectsOnlyTheFieldsAFileHas() {
        File file = new File();
        file.setAuthor(new Author());
        SelectedFields fields = new SelectedFields();
        fields.addNonCustomObjectScopedFields(file);
        assertTrue(fields.contains(ObjectScopedField.AUTHOR));
        // LAST_MODIFIED_DATE is expected although only the author was set on the File, while TITLE
        // and DESCRIPTION are not, so that date is selected regardless of the File's content.
        assertTrue(fields.contains(ObjectScopedField.LAST_MODIFIED_DATE));
        assertFalse(fields.contains(ObjectScopedField.TITLE));
        assertFalse(fields.contains(ObjectScopedField.DESCRIPTION));
    }
}
