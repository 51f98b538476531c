/*
 * Converts a DOM Document to and from UTF-8 bytes with XmlSerialization. It also captures or
 * restores a graphboard's state as GBserializeData: the shown view's name, that view's serialized
 * vizml, and, only under pan-zoom navigation, its magnification and offset. The is2D flag chooses
 * which graphboard and view are read on save and written on restore.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.implementation.ComponentNavigation;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.ModelViewerImpl;
import com.qualara.vis.modelviewer.view.RebuildMethod;
import com.qualara.vis.util.XmlSerialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import org.w3c.dom.Document;

@Copyright
public class SerializeUtil {
    public static Document transformByteToXML(final byte[] byteDom)
        throws VisualizationException, IOException {
        // A null array yields a null Document instead of an exception; transformXMLtoByte does the
        // same for a null Document.
        if (null == byteDom) {
            return null;
        }

        // Decodes as UTF-8, the encoding transformXMLtoByte writes.
        Reader in = new InputStreamReader(new ByteArrayInputStream(byteDom),
                "utf-8");

        try {
            XmlSerialization xl = new XmlSerialization();
            Document dom = xl.parse(in);

            return dom;
        } finally {
            in.close();
        }
    }

    public static byte[] transformXMLtoByte(final Document dom)
        throws IOException {
        if (null == dom) {
            return null;
        }

        ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
        Writer out = new OutputStreamWriter(dataOut, "utf-8");

        try {
            new XmlSerialization().write(dom, out);
        } finally {
            // Closing the writer flushes characters it still buffers into dataOut, which is why
            // toByteArray is called only after this block.
            out.close();
        }

        return dataOut.toByteArray();
    }

    public static GBserializeData serializeGBstate(
        final ModelViewerImpl modelViewer, final boolean is2D)
        throws IOException {
        // With no shown view there is nothing to save, so the caller gets null.
        String viewName = modelViewer.getShownView(is2D);

        if (null == viewName) {
            return null;
        }

        GBserializeData gbState = new GBserializeData();
        gbState.setViewName(viewName);

        ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
        modelViewer.serializeView(viewName, out);
        // Closing a ByteArrayOutputStream has no effect; its bytes stay readable.
        out.close();

        gbState.setVizml(out.toByteArray()); //serialize vizml

        ComponentNavigation navigation = modelViewer.getComponent()
                                                    .getGraphboard(is2D)
                                                    .getVisualizationComponent()
                                                    .getNavigation();

        // Magnification and offset are stored only for pan-zoom navigation and stay unset for any
        // other method.
        if (ComponentNavigation.Method.PAN_ZOOM == navigation.getMethod()) {
            gbState.setMagnification(navigation.getMagnification());
            gbState.setOffset(navigation.getOffset());
        }

        return gbState;
    }

    public static void deserializeGBstate(final ModelViewerImpl modelViewer,
        final GBserializeData gbData, final boolean is2D)
        throws IOException, ClassNotFoundException {
        if (null == gbData) {
            return;
        }

        // The view is shown first and only then is the navigation looked up. The saved
        // magnification and offset are therefore applied after the switch and before the view's
        // vizml is deserialized.
        modelViewer.showView(gbData.getViewName(), is2D, RebuildMethod.NORMAL);

        ComponentNavigation navigation = modelViewer.getComponent()
                                                    .getGraphboard(is2D)
                                                    .getVisualizationComponent()
                                                    .getNavigation();

        if (ComponentNavigation.Method.PAN_ZOOM == navigation.getMethod()) {
            navigation.setMagnification(gbData.getMagnification());
            navigation.setOffset(gbData.getOffset());
        }

        modelViewer.deserializeView(gbData.getViewName(),
            new ByteArrayInputStream(gbData.getVizml()));
    }
}
