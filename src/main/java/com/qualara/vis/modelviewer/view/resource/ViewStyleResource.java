package com.qualara.vis.modelviewer.view.resource;

import com.qualara.vis.modelviewer.copyright.Copyright;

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
	 * Reads at most one 64 KB read() call and caches the text. Larger files or short reads
	 * truncate it, and any failure leaves it null.
	 */
	@Override
	public String getResource()
	{
		if (vizStyle == null)
		{
			try
			{
				InputStream inputStream = getResourceAsStream();
				byte[] b = new byte[65536];
				int c = inputStream.read(b);
				inputStream.close();
				assert (c < b.length);
				vizStyle = new String(b, 0, c);
			}
			catch (Exception ex)
			{
			}
		}
		return vizStyle;
	}
}
