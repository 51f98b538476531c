/*
 * Draws a histogram of a model's target field from its univariate statistics. construct turns the
 * observed values and frequencies into a three-column source. It also records the bin count and
 * the distribution parameters, which getSpecification reads later. So the sources should be built
 * before the specification. getSpecification shows discrete distributions as categorical bars
 * without the line element. For other distributions it sets up the fitted-distribution statistic.
 * getTargetIconFile draws a composite image each time it is called and writes it to a temporary
 * PNG.
 */
package com.qualara.vis.modelviewer.view.common.modelstructure;

import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.DataModel;
import com.qualara.vis.modelviewer.datamodel.common.CommonDistribution;
import com.qualara.vis.modelviewer.datamodel.common.CommonStatisticsAttribute;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates;
import com.qualara.vis.modelviewer.datamodel.statxml.Coordinates.CoordFeature;
import com.qualara.vis.modelviewer.datamodel.statxml.StatXMLConstants.StatisticName;
import com.qualara.vis.modelviewer.datamodel.statxml.UnivariateData;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.modelviewer.util.ImagesHelper;
import com.qualara.vis.modelviewer.util.ViewUtil;
import com.qualara.vis.modelviewer.util.format.SpecificationFormatter;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.ViewType;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.templates.ViewTemplateID;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionType;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

@Copyright
public abstract class ModelStructureTargetView extends View implements
		ModelStructureTargetInfo
{
	/**
	 * Column names of the histogram source: the target name repeated on each row, the formatted
	 * observed value, and its frequency.
	 */
	private static String[] histogramSourceNames = new String[] { "node",
			"value", "count" };
	protected double targetCount;
	/**
	 * Set by construct to the number of observed values, then used as the single bin count in
	 * getSpecification. It stays 0 if construct has not run.
	 */
	private int targetBinCount;
	protected String parameter1;
	protected String parameter2;
	protected final UnivariateData univariateData;
	protected final CommonDistribution distribution;

	protected File targetIconFile = null;

	protected ModelStructureTargetView(ViewType type, DataModel dataModel,
			UnivariateData univariateData, CommonDistribution distribution)
	{
		super(type, dataModel);
		this.univariateData = univariateData;
		this.distribution = distribution;
	}

	/**
	 * Returns null without any univariate data. Otherwise it fills hes[0], hes[1] and hes[2] from
	 * the target name, the observed coordinates and the frequency coordinates.
	 */
	protected Source construct(Locale locale)
	{
		if (this.univariateData == null)
			return null;

		SpecificationFormatter formatter = dataModel.getFormatterFactory()
				.getFormatter(this.getTargetName(locale),
						SourceVariableSpecification.class);
		parameter1 = null;
		parameter2 = null;

		String[][] hes = new String[3][];

		double totalCount = this.univariateData.getCount().getTotalFreq();

		// Read by getSpecification as the first two parameters of the fitted distribution; see
		// getParameter for when they are null.
		parameter1 = getParameter(0);
		parameter2 = getParameter(1);

		for (Coordinates coords : this.univariateData.getCoordinates())
		{
			if (coords.getFeature() == CoordFeature.observed)
			{
				hes[1] = coords.getArray().toStringArray();
			}
			else if (coords.getFeature() == CoordFeature.frequency)
			{
				hes[2] = coords.getArray().toStringArray();
			}
		}

		// hes[1] is read here, so the data is expected to carry observed coordinates. Each value
		// is reformatted with the target field's formatter.
		for (int i = 0; i < hes[1].length; i++)
		{
			hes[1][i] = formatter.format(hes[1][i]);
		}

		String[] varNames = new String[hes[1].length];

		Arrays.fill(varNames, this.getTargetName(locale));
		hes[0] = varNames;
		this.targetCount = totalCount;
		// One bin per observed value. Example: a target with 5 distinct observed values gets 5
		// bins.
		this.targetBinCount = hes[0].length;
		Source source = new ArraySource(histogramSourceNames, hes,
				"histrogramSource");
		return source;
	}
	

	@Override
	public List<Source> getSources(Locale locale) throws VisualizationException
	{
		// Wraps construct's result, which may be null, in a one-element list.
		return Collections.singletonList(construct(locale));
	}
	
	@Override
	public VisualizationSpecification getSpecification(Locale locale) throws VisualizationException
	{
		VisualizationSpecification spec = ViewUtil.makeSpecFromResource(ViewTemplateID.TargetField, null);

		((TextSpecification)spec.getSpecification("targetName")).setText(this.getTargetName(locale));
		SourceVariableSpecification value = (SourceVariableSpecification)spec.getSpecification("barValue");
		// For binomial and both multinomial cases, the value axis is made categorical and the
		// "line" element is removed from the first graph.
		if (this.distribution == CommonDistribution.binomial || this.distribution == CommonDistribution.multinomialNominal || this.distribution == CommonDistribution.multinomialOrdinal)
		{
			value.setCategorical(true);
			Specification line = spec.getSpecification("line");
			GraphSpecification g = ViewUtil.findGraphSpecification(spec, 0);
			g.remove(line);
		}
		else
		{
			this.dataModel.getFormatterFactory().getFormatter(this.getTargetName(locale), SourceVariableSpecification.class).configSpecification(value);
			
			// When the distribution has no DistributionType, the "targetBarDistribution" statistic
			// is left as the template defines it.
			DistributionType type = distribution.getValue(DistributionType.class);
			if (type != null)
			{
				DistributionStatisticSpecification line = (DistributionStatisticSpecification)spec.getSpecification("targetBarDistribution");
				line.setDistributionType(type);
				this.dataModel.getFormatterFactory().getFormatter(this.getTargetName(locale), DistributionStatisticSpecification.class).configSpecification(line, parameter1, parameter2);
			}
			
		}
		
		((BinStatisticSpecification)spec.getSpecification("targetBarBin")).setBinCount(new int[]{targetBinCount});
		
		return spec;
	}
	
	/**
	 * Draws the base target image first, then the view snapshot centred at the top, then the
	 * field-type icon centred 44 pixels above the bottom edge. The temp file is created once and
	 * overwritten on later calls. Any exception is swallowed, which leaves the previous file, or
	 * null, in place.
	 */
	protected void createTargetIcon(Locale locale)
	{
		ViewResourceFactory factory = ViewResourceFactory.getImageResourceInstance();
		try
		{
			final BufferedImage targetImage = (BufferedImage)factory.getViewResource(ViewImageID.Target).getResource();
			int imageWidth = targetImage.getWidth(null);
			int imageHeight = targetImage.getHeight(null);
			// This image is used only to obtain a device configuration for a compatible
			// translucent image, and is disposed right after.
			Graphics2D imgGraphics = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_4BYTE_ABGR).createGraphics();
			GraphicsConfiguration configuration = imgGraphics.getDeviceConfiguration();
			final BufferedImage img = configuration.createCompatibleImage(imageWidth, imageHeight, Transparency.TRANSLUCENT);
			imgGraphics.dispose();
			Graphics2D g = img.createGraphics();
			g.drawImage(targetImage, 0, 0, imageWidth, imageHeight, null);
			final BufferedImage viewImage = ImagesHelper.createImageFromView(locale, this);
			final int ViewImageWidth = viewImage.getWidth(null);
			final int ViewImageHeight = viewImage.getHeight(null);
			// The snapshot is centred horizontally. Example: a 100-wide icon and a 60-wide
			// snapshot put it at x=20.
			g.drawImage(viewImage, (imageWidth - ViewImageWidth)/2, 0, ViewImageWidth, ViewImageHeight, null);
			final Image fieldTypeImage = ImagesHelper.getFieldTypeImage(this.getTargetType());
			final int fieldTypeWidth = fieldTypeImage.getWidth(null);
			final int fieldTypeHeight = fieldTypeImage.getHeight(null);
			g.drawImage(fieldTypeImage, (imageWidth - fieldTypeWidth)/2, imageHeight - 44, fieldTypeWidth, fieldTypeHeight, null);
			g.dispose();
			
			if (this.targetIconFile == null)
			{
				this.targetIconFile = File.createTempFile("modelstructuretarget", "png");
				this.targetIconFile.deleteOnExit();
			}
			ImageIO.write(img, "png", this.targetIconFile);
			
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * The icon is drawn again on every call, so it always reflects the current view.
	 */
	@Override
	public File getTargetIconFile(Locale locale)
	{
		this.createTargetIcon(locale);
		return this.targetIconFile;
	}

	/**
	 * Looks up the i-th distribution parameter in the statistic map by its XML name. It returns
	 * null when the distribution has fewer than i+1 parameters, or when the value is missing or
	 * NaN. Example: with one parameter, i=1 gives 1 < 2, so the result is null.
	 */
	protected String getParameter(int i)
	{
		if (distribution.getParams().size() < i + 1)
			return null;

		StatisticName key = (distribution.getParams()
				.get(i)).getstatXMLName();
		Double value = univariateData.getStatisticMap().get(key);
		if (value == null || value.isNaN())
			return null;
		else
			return Double.toString(value);

	}
}
