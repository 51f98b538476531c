// Stand-in for a printer (a device these machines lack): the print service lookup, registered in
// META-INF/services, offers one printer that writes the printed pages as PostScript to the file
// named by the system property "qualara.printer.file" (default: qualara-print.ps in the temporary
// directory). The PostScript itself is made by the JDK's stream print service.
package com.qualara.printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Finds the one PostScript file printer.
 */
public class FilePrinterLookup extends PrintServiceLookup {

    private final FilePrinter printer = new FilePrinter();

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        if ((flavor == null || printer.isDocFlavorSupported(flavor))
                && (attributes == null || printer.getUnsupportedAttributes(flavor, attributes) == null)) {
            return new PrintService[] { printer };
        }
        return new PrintService[0];
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] { printer };
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return printer;
    }

    /**
     * The printer: each job is written by a new PostScript stream service to the file; what it
     * supports is what that stream service supports.
     */
    static class FilePrinter implements PrintService {

        private final StreamPrintServiceFactory factory = StreamPrintServiceFactory
                .lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0];

        /** Answers what the PostScript stream service supports. */
        private final StreamPrintService format = factory.getPrintService(OutputStream.nullOutputStream());

        /** The file the pages are written to. */
        static File file() {
            return new File(System.getProperty("qualara.printer.file",
                    new File(System.getProperty("java.io.tmpdir"), "qualara-print.ps").getPath()));
        }

        public String getName() {
            return "PostScript file printer";
        }

        public DocPrintJob createPrintJob() {
            final List<PrintJobListener> listeners = new ArrayList<PrintJobListener>();
            return new DocPrintJob() {
                public PrintService getPrintService() {
                    return FilePrinter.this;
                }

                public PrintJobAttributeSet getAttributes() {
                    return format.createPrintJob().getAttributes();
                }

                public void addPrintJobListener(PrintJobListener listener) {
                    listeners.add(listener);
                }

                public void removePrintJobListener(PrintJobListener listener) {
                    listeners.remove(listener);
                }

                // Attribute listeners are dropped here, whereas the DocPrintJob contract has them
                // told of job attribute changes; only PrintJobListeners reach the stream job.
                public void addPrintJobAttributeListener(PrintJobAttributeListener listener,
                        PrintJobAttributeSet attributes) {
                }

                public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
                }

                // Each job opens the file anew without appending, so the file holds only the last
                // job's PostScript.
                public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                    try (OutputStream out = new FileOutputStream(file())) {
                        DocPrintJob job = factory.getPrintService(out).createPrintJob();
                        for (PrintJobListener listener : listeners) {
                            job.addPrintJobListener(listener);
                        }
                        job.print(doc, attributes);
                    } catch (IOException e) {
                        throw new PrintException(e);
                    }
                }
            };
        }

        /**
         * Ignored, unlike the PrintService contract, under which the listener would hear of
         * service attribute changes.
         */
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public PrintServiceAttributeSet getAttributes() {
            return format.getAttributes();
        }

        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return format.getAttribute(category);
        }

        public DocFlavor[] getSupportedDocFlavors() {
            return format.getSupportedDocFlavors();
        }

        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return format.isDocFlavorSupported(flavor);
        }

        public Class<?>[] getSupportedAttributeCategories() {
            return format.getSupportedAttributeCategories();
        }

        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return format.isAttributeCategorySupported(category);
        }

        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return format.getDefaultAttributeValue(category);
        }

        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
                AttributeSet attributes) {
            return format.getSupportedAttributeValues(category, flavor, attributes);
        }

        public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
            return format.isAttributeValueSupported(attrval, flavor, attributes);
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return format.getUnsupportedAttributes(flavor, attributes);
        }

        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }
}
