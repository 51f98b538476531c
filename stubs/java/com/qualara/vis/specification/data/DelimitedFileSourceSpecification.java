// Stand-in for the visualization renderer: replaces its DelimitedFileSourceSpecification, a source
// read from a delimited text file.
package com.qualara.vis.specification.data;

public class DelimitedFileSourceSpecification extends DataSpecification {

    protected DelimitedFileSourceSpecification() {}

    public DelimitedFileSourceSpecification(String file) {
        super(file);
        put("file", file);
    }

    public String getFile() { return getString("file"); }
}
