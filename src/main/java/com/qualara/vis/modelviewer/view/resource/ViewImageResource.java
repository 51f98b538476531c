/*
 * Image resource that decodes its classpath file with ImageIO the first time it is asked for and
 * returns the same BufferedImage afterwards; after an IOException the field stays null, so the
 * next call reads again.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

@Copyright
class ViewImageResource extends ViewResource
{

	private BufferedImage image;

	public ViewImageResource(String path)
	{
		super(path);
	}

	@Override
	public BufferedImage getResource()
	{
		if (image == null)
		{
			try
			{
				image = ImageIO.read(getResourceAsStream());
			}
			catch (IOException e)
			{
			}
		}
		return image;
	}

}
