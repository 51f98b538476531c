/*
 * Entry point for a document whose root is StatXML: it builds a StatXML object from the root's
 * children and stores it on the data model given to the constructor. Children are handled in a
 * fixed order: an optional single BuildSettings, a DataModel read by the reflective Parser, the
 * SplitGroups, then every PMMLModel via PMMLModelHandler. A null document or a different root
 * element leaves the data model untouched. Any BadPMMLException from a child handler aborts the
 * parse before anything is stored.
 */
package com.qualara.vis.modelviewer.pmml.statxml;

import com.qualara.vis.modelviewer.datamodel.statxml.SplitGroup;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXML;
import com.qualara.vis.modelviewer.datamodel.statxml.cf.datamodel.DataModel;
import com.qualara.vis.modelviewer.exception.BadPMMLException;
import com.qualara.vis.modelviewer.pmml.parser.Parser;
import com.qualara.vis.modelviewer.util.XMLParseUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This element is designed to evaluated the StatXML element, delegating
 * parsing to the element-specific parsers
 */
@com.qualara.vis.modelviewer.copyright.Copyright
public class StatXMLElementHandler extends com.qualara.vis.modelviewer.pmml.ElementHandler {

    /**
     * Constructor
     * 
     * @param d
     */
    public StatXMLElementHandler(com.qualara.vis.modelviewer.datamodel.DataModel d) {
        // The superclass keeps this data model, and process stores its result there.
        super(d);
    }

    /**
     * Process the StatXML element
     */
    @Override
    public void process(Document d) throws com.qualara.vis.modelviewer.exception.ModelViewerException {

        // just to be sure
        if (null == d) {
            return;
        }
        Element elem = d.getDocumentElement();

        // Documents with any other root element are skipped silently, so this handler can be
        // offered any document.
        if (!elem.getNodeName().equals("StatXML")) {
            return;
        }
        StatXML statXML = new StatXML();
        List<Element> contentList = XMLParseUtil.getNamedChildElement(elem, "BuildSettings");
        // Zero BuildSettings children are allowed, while two or more throw.
        if (contentList.size() > 1) {
            throw XMLParseUtil.createBadPMMLException_MissingRequiredChild("StatXML", "BuildSettings");
        }
        if (contentList.size() == 1) {
            statXML.setBuildSettings(new BuildSettingsHandler().process(contentList.get(0)));
        }
        List<Element> dataModelList = XMLParseUtil.getNamedChildElement(elem, "DataModel");
        // Only exactly one DataModel child is parsed; zero or several leave it unset without
        // error.
        if (null != dataModelList && dataModelList.size() == 1) {
            statXML.setDataModel(makeDataModel(dataModelList.get(0)));
        }

        List<SplitGroup> splitGroups = new SplitGroupHandler().process(elem);
        statXML.setSplitGroups(splitGroups);

        List<Element> pmmlModelList = XMLParseUtil.getNamedChildElement(elem, "PMMLModel");

        // Every PMMLModel child is converted in document order, and the list is sized up front to
        // their count.
        if (null != pmmlModelList) {
            List pmmlModels = new ArrayList<>(pmmlModelList.size());
            PMMLModelHandler pmmlModelHandler = new PMMLModelHandler();
            for (Element element : pmmlModelList) {
                pmmlModels.add(pmmlModelHandler.process(element));
            }
            statXML.setPmmlModels(pmmlModels);
        }

        // The result is stored only after every part has parsed, so a failure earlier leaves this
        // data model without a StatXML from this call.
        super.dataModel.setStatXML(statXML);
    }

 

	/**
	 * Any reflection failure inside Parser prints the stack trace and is reported to the caller as
	 * a BadPMMLException, so a returned value is only ever the parser's result.
	 */
	private DataModel makeDataModel(Element el) throws BadPMMLException {
		Parser p = new  com.qualara.vis.modelviewer.pmml.parser.Parser();
		DataModel dm = null;
		try {
			// The class argument tells Parser what type to build, and the cast narrows its result
			// to DataModel.
			dm = (DataModel) p.process(el, DataModel.class);
		} catch (SecurityException e) {
			// Each reflection failure is printed to standard error and then wrapped, so callers
			// only have to handle BadPMMLException.
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw new BadPMMLException(e);
		}
		return dm;
	}
 
}
