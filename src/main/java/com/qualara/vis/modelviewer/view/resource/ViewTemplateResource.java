/*
 * Resource that turns its file into a VisualizationSpecification. A viztemplate file is parsed
 * once into a Template, and every call builds a fresh specification whose variables read from a
 * user source named resourceID. Any other suffix is parsed once as XML into a Document, which each
 * call wraps in a new specification. Every failure along the way results in null.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.template.Template;
import com.qualara.vis.template.TemplateFactory;
import com.qualara.vis.template.TemplateVariable;
import com.qualara.vis.util.XmlSerialization;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;

@Copyright
class ViewTemplateResource extends ViewResource
{

	private Object vizTemplate;
	/**
	 * Source name used for template variables until the factory's getViewTemplateResource replaces
	 * it.
	 */
	private String resourceID = "source";

	public ViewTemplateResource(String path)
	{
		super(path);
	}

	public void setResourceID(String resourceID)
	{
		this.resourceID = resourceID;
	}

	@Override
	public VisualizationSpecification getResource()
	{
		VisualizationSpecification visSpecification = null;
		try
		{
			visSpecification = makeSpecFromResource();
		}
		catch (VisualizationException e)
		{
			visSpecification = null;
		}
		return visSpecification;
	}

	private VisualizationSpecification makeSpecFromResource() throws VisualizationException
	{
		VisualizationSpecification visSpecification = null;
		try
		{
			// The type comes from the path text after the first dot, so only ".viztemplate" files
			// take the template route.
			if (ViewResourceType.VIZ_TEMPLATE == getResourceType())
			{
				if (vizTemplate == null)
				{
					vizTemplate = TemplateFactory.readTemplate(getResourceAsStream());
				}
				// The parsed Template is cached, but the specification is rebuilt on each call, so
				// a changed resourceID takes effect on the next call.
				visSpecification = makeSpecFromTemplate((Template) vizTemplate, resourceID);

			}
			else
			{
				if (vizTemplate == null)
				{
					// For the XML route vizTemplate holds the parsed Document, and the cast below
					// depends on that.
					vizTemplate = new XmlSerialization().parse(getResourceAsStream());
				}
				visSpecification = new VisualizationSpecification((Document) vizTemplate);
			}
		}
		catch (Exception e)
		{
		}
		return visSpecification;
	}

	/**
	 * Maps each required variable's id to a variable spec, with every variable bound to one shared
	 * user source named sourceName. Variables with neither id nor name are skipped, and a missing
	 * one is copied from the other: id null with name "sales" gives key "sales" and name "sales".
	 * If two variables share an id, the later one replaces the earlier.
	 */
	public static VisualizationSpecification makeSpecFromTemplate(Template template, String sourceName)
			throws VisualizationException
	{
		Map<String, SourceVariableSpecification> srcSpecs = new HashMap<String, SourceVariableSpecification>();
		UserSourceSpecification userSrcSpec = new UserSourceSpecification(sourceName);
		for (TemplateVariable var : template.getRequiredVariables())
		{
			String id = var.getId();
			String name = var.getName();
			if ((id != null) || (name != null))
			{
				if (id == null)
				{
					id = name;
				}
				if (name == null)
				{
					name = id;
				}
				srcSpecs.put(id, new SourceVariableSpecification(name, userSrcSpec, var.mayBeCategorical()));
			}
		}

		return template.makeSpecification(srcSpecs);
	}

}
