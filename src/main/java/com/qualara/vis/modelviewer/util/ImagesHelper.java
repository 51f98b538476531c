/*
 * Produces the images the model viewer shows: data-type icons and named images from the image
 * resource factory, plus images made by compositing, scaling or rendering. createCombinedImage and
 * scaleImage draw an existing image onto a new ABGR buffer. createImageFromView builds a
 * Visualization from a view's specification and sources, then renders it either through a
 * Graphics2D processor at a requested size or through the visualization's own makeImage.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.Source;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.FieldShowingTypeProvider;
import com.qualara.vis.modelviewer.view.View;
import com.qualara.vis.modelviewer.view.resource.ViewResourceFactory;
import com.qualara.vis.modelviewer.view.resource.ViewResourceID;
import com.qualara.vis.modelviewer.view.resource.images.ViewImageID;
import com.qualara.vis.modelviewer.view.resource.styles.ViewStyleID;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;

/**
 * Utility for dealing with images
 */
@Copyright
public class ImagesHelper {
    
    /**
     * Get the datatype image
     * @return null for an unsupported type
     */
    public static BufferedImage getFieldTypeImage(FieldShowingTypeProvider.FieldShowingType type) {
        // Each known field type maps to one image id. Any other value, including null, returns
        // null before the factory is used.
        ViewImageID res = null;
        
        ViewResourceFactory factory = ViewResourceFactory.getImageResourceInstance();
        if (type == FieldShowingTypeProvider.FieldShowingType.continuous) {
            res = ViewImageID.DataTypeScale;
        } else if (type == FieldShowingTypeProvider.FieldShowingType.ordinal) {
            res = ViewImageID.DataTypeOrdinal;
        } else if (type == FieldShowingTypeProvider.FieldShowingType.discrete) {
            res = ViewImageID.DataTypeDiscrete;
        } else if (type == FieldShowingTypeProvider.FieldShowingType.nominal) {
            res = ViewImageID.DataTypeNominal;
        } else if (type == FieldShowingTypeProvider.FieldShowingType.flag) {
            res = ViewImageID.DataTypeBinary;
        } else if (type == FieldShowingTypeProvider.FieldShowingType.typeless) {
            res = ViewImageID.DataTypeTypeless;
        } else if (type == FieldShowingTypeProvider.FieldShowingType.unknown) {
            res = ViewImageID.DataTypeUnknown;
        } else {
            return null;
        }
        return (BufferedImage)factory.getViewResource(res).getResource();
    }
    
    /**
     * The resource found for the id must be a BufferedImage, or the cast fails.
     */
    public static BufferedImage getViewImageResource(ViewResourceID viewImageID) {
        ViewResourceFactory factory;
        factory = ViewResourceFactory.getImageResourceInstance();
        return (BufferedImage)factory.getViewResource(viewImageID).getResource();
    }
    
    /**
     * Draw fromImg centered on an opaque image with a white background colour.
     * @param width width of combined image
     * @param height of combined image
     * @return combined image
     */
    public static BufferedImage createCombinedImage(int width, int height, BufferedImage fromImg) {
        BufferedImage image =  new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = image.createGraphics();
        // Src replaces the pixels outright, so the fill gives a fully opaque white background
        // whatever the buffer held.
        g.setComposite(AlphaComposite.Src);
        
        //make background white
        g.setPaint(new Color(255, 255, 255, 255));
        g.fillRect(0, 0, width, height);
        // SrcOver blends fromImg's transparent pixels over the white instead of copying them
        // through.
        g.setComposite(AlphaComposite.SrcOver);
        // Centring uses integer division: a 30-pixel image on a 100-pixel canvas lands at x=35. An
        // image larger than the canvas gets a negative offset and is cropped on both sides.
        g.drawImage(fromImg, (width - fromImg.getWidth(null)) / 2, (height - fromImg.getHeight(null)) / 2, null);
        
        g.dispose();
        return image;
    }
    
    /**
     * Create a transparent scaled image of the argument, with the requested scale
     * @param scale amount to scale image by
     */
    public static BufferedImage scaleImage(Image image, double scale){
        if(null == image) {
        	return null;
        }
        // The new size is truncated: a 33-pixel side scaled by 0.5 gives 16.
        BufferedImage scaledImg = new BufferedImage((int)(image.getWidth(null)*scale),(int)( image.getHeight(null)*scale),BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = scaledImg.createGraphics();
        g.setComposite(AlphaComposite.Src);
        // The transform makes drawing at 0,0 at the original size fill the scaled buffer.
        g.scale(scale, scale);
        g.drawImage(image, 0, 0,null);
        g.dispose();
        
        return scaledImg;
    }

    /**
     * Draw a view on an Image
     */
    public static BufferedImage createImageFromView(Locale locale, int width, int height, double scaleXDouble, double scaleYDouble, View view) throws VisualizationException {
    	double scaleX = scaleXDouble, scaleY=scaleYDouble; //scale for new img width
    	// Layout happens in unscaled units and the transform maps them back to pixels. For
    	// example, width 200 with scaleX 2 gives a 100-unit logical width.
    	int w = (int)(width / scaleX); //width for graphics2D
    	int h = (int)(height / scaleY); //height for graphics2D
    	
    	BufferedImage paintedImg = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
    	Graphics2D g = paintedImg.createGraphics();
    	g.setComposite(AlphaComposite.Src);
    	g.scale(scaleX, scaleY);
    	g.setPaint(Color.WHITE);
    	g.fillRect(0, 0, w, h);
    	
    	List<Source> sources = view.getSourcesForThumbnail(locale);
        VisualizationSpecification viewSpec = view.getSpecificationForThumbnail(locale);
        //set a specific style for thumbnail
        ViewUtil.applyStyle(viewSpec, ViewStyleID.DefaultView);
        VisualizationFactory vf = VisualizationFactory.getInstance();
    	Visualization visualization = vf.makeVisualization(viewSpec);
        visualization.setOutputSize(w, h);
        // A null source list is allowed here and just adds nothing.
        if(null != sources) {
            for(Source src:sources) {
            	visualization.addUserSource(src);
            }            
        }
		Graphics2DProcessor graphics2DProcessor = new Graphics2DProcessor(g);
		visualization.runProcessor(graphics2DProcessor);
        
        g.dispose();

    	return paintedImg;
    }
    
    /**
     * Draw a view on an Image
     */
    public static BufferedImage createImageFromView (Locale locale, View view) throws VisualizationException {
        VisualizationFactory vf = VisualizationFactory.getInstance();

        // Unlike the thumbnail path, this uses the full sources and specification, and the source
        // list must be non-null.
        List<Source> sources = view.getSources(locale);
        Visualization visualization = vf.makeVisualization(view.getSpecification(locale));
        for (Source src : sources) {
        	visualization.addUserSource(src);
        }
        boolean hasAlphaChannel = true;        
		Color transparentColor = new Color(255, 255, 255, 0);
        // The background is fully transparent white, and since hasAlphaChannel is always true, the
        // image type is TYPE_4BYTE_ABGR.
        return visualization.makeImage(transparentColor, hasAlphaChannel ? BufferedImage.TYPE_4BYTE_ABGR : BufferedImage.TYPE_3BYTE_BGR);
    }
}
