/*
 * Style resource whose getResource returns the style file's full text, read on the first call and
 * kept in vizStyle for every later call.
 */
package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@Copyright
class ViewStyleResource extends ViewResource
{
	private String vizStyle;

	public ViewStyleResource(String path)
	{
		super(path);
	}

	/**
	 * Reads the whole stream in 64 KB chunks and caches the text. Any failure leaves it
	 * null.
	 */
	@Override
	public String getResource()
	{
		if (vizStyle == null)
		{
			try
			{
				InputStream inputStream = getResourceAsStream();
				// The buffer size does not cap the file size, because each pass appends only the c
				// bytes just read.
				byte[] b = new byte[65536];
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int c;
				while ((c = inputStream.read(b)) != -1)
				{
					out.write(b, 0, c);
				}
				inputStream.close();
				// The loop ends only when c is -1, so this holds whenever assertions are enabled.
				assert (c < b.length);
				// Bytes are decoded with the platform default charset.
				vizStyle = new String(out.toByteArray());
			}
			catch (Exception ex)
			{
			}
		}
		return vizStyle;
	}
}
