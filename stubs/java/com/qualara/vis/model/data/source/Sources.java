// Stand-in for the visualization renderer's Sources (the renderer is not in the tree): makes
// sources from data specifications; here only from a delimited text file.
package com.qualara.vis.model.data.source;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.data.DelimitedFileSourceSpecification;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Source factory.
 */
public final class Sources {
    private Sources() {
    }

    /**
     * Reads the file of the specification: the first line holds the variable names, every other
     * non-empty line a row. Values are separated by tabs if the first line has one, else by commas;
     * enclosing double quotes are dropped. The source id is the specification's id.
     */
    public static Source makeFile(DelimitedFileSourceSpecification specification) throws VisualizationException {
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(specification.getFile()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new VisualizationException("Cannot read " + specification.getFile(), e);
        }
        if (lines.isEmpty()) {
            throw new VisualizationException("No variable names in " + specification.getFile());
        }
        String delimiter = lines.get(0).indexOf('\t') >= 0 ? "\t" : ",";
        String[] names = split(lines.get(0), delimiter);
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().length() > 0) {
                rows.add(split(line, delimiter));
            }
        }
        return new ArraySource(names, rows, specification.getId());
    }

    private static String[] split(String line, String delimiter) {
        String[] values = line.split(delimiter, -1);
        for (int i = 0; i < values.length; i++) {
            String v = values[i].trim();
            values[i] = v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
        }
        return values;
    }
}
