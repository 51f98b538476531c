package com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.pmml.annotation.ChildElement;
import com.qualara.vis.modelviewer.pmml.annotation.ChildType;

/**
 * Attaches format information to the field
 * <p>
 * The format does only specify view options, this means it can be used to give rules on how to display values in the GUI is not meant to
 * give information on how to parse from the XML file.
 */
@ChildElement(childElement = { "cf.datamodel.OutputValueFormat" }, childElementType = { ChildType.object })
@Copyright
public class FieldFormat {

	// Name of a format held in FieldFormats, used only when no direct format is set.
	private String useNamedFormat;

	private OutputValueFormat outputValueFormat;

	public String getUseNamedFormat() {
		return useNamedFormat;
	}

	public void setUseNamedFormat(String useNamedFormat) {
		this.useNamedFormat = useNamedFormat;
	}

	// Returns only a directly set format; a named format in useNamedFormat has to be resolved
	// through FieldFormats.
	public OutputValueFormat getFormat() {
		return outputValueFormat;
	}

	public void setOutputValueFormat(OutputValueFormat format) {
		this.outputValueFormat = format;
	}

}
