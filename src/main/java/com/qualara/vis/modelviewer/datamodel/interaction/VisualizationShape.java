/*
 * Describes one highlight to paint: a shape with a fill color, an outline color and a stroke, plus
 * an optional type label. Each constructor sets only the parts it takes; the rest keep the field
 * defaults, a fully transparent color and a default BasicStroke, so a fill-only shape carries a
 * transparent outline color.
 */
package com.qualara.vis.modelviewer.datamodel.interaction;

import com.qualara.vis.modelviewer.copyright.Copyright;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;

/**
 * <pre>
 * Basic object of controllers define highlight text, graph shape.
 * </pre>
 */
@Copyright
public class VisualizationShape {

	public static final Color COLOR_TRANSPARENT = new Color(0, 0, 0, 0);
	/**
	 * The row/column fill and highlight share one RGB value and differ only in alpha (120 versus
	 * 45 out of 255), so the highlight is the fainter of the two.
	 */
	public static final Color COLOR_TABLE_ROW_COLUMN_FILL = new Color(250, 199, 98, 120);
	public static final Color COLOR_TABLE_ROW_COLUMN_HIGHLIGHT = new Color(250, 199, 98, 45);
	public static final Color COLOR_TABLE_CELL_HIGHLIGHT = new Color(250, 173, 20);
	public static final Color COLOR_TABLE_CELL_SELECTION = new Color(0, 51, 153);
	/**
	 * Width 3.0 with round caps and joins, miter limit 3.0 and no dash array.
	 */
	public static final BasicStroke STROKE_TABLE_CELL_OUTLINE = new BasicStroke(3.0f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND, 3.0f, (float[])null, 0.0f);

	private Color fillColor = COLOR_TRANSPARENT;
	private Color strokeColor = COLOR_TRANSPARENT;
	private BasicStroke stroke = new BasicStroke();
	private Shape shape;

	private String type;

	public VisualizationShape(Color fillColor, Shape shape) {
		super();
		this.fillColor = fillColor;
		this.shape = shape;
	}

	public VisualizationShape(Color strokeColor, BasicStroke stroke, Shape shape) {
		super();
		this.strokeColor = strokeColor;
		this.stroke = stroke;
		this.shape = shape;
	}

	public VisualizationShape(Color fillColor, Color strokeColor, BasicStroke stroke, Shape shape) {
		super();
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.stroke = stroke;
		this.shape = shape;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

	public BasicStroke getStroke() {
		return stroke;
	}

	public Shape getShape() {
		return shape;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}



}
