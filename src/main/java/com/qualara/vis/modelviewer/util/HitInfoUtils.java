/*
 * Answers questions about a rendered chart from the hit records of its drawn parts, where each
 * HitInfo carries a specification, case ids, an optional subtype and shapes. Callers pass in the
 * collection of hits and get back top-level frames, the graph, table cells and their header
 * strings, or shapes to highlight. The navigation methods treat table cells as a grid, using the
 * bounds of each cell's first shape to find the cell that touches the current one on a given side.
 * The private equality helpers let hits from two separate renderings be matched by specification,
 * cases and subtype.
 */
package com.qualara.vis.modelviewer.util;

import com.qualara.vis.component.hit.HitDetector;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.NestSpecification;
import com.qualara.vis.specification.facet.TableLayoutSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

@Copyright
public class HitInfoUtils {
	
	/**
	 * Keeps only frames whose direct parent is the visualization itself, so nested frames are
	 * skipped. When there are no such frames, the visualization's own hit stands in; if several
	 * visualization hits exist, the last one seen is used.
	 */
	public static List<HitInfo> getTopLevelContainerInfos(Collection<HitInfo> coll) {
		List<HitInfo> frameInfos = new ArrayList<HitInfo>();
		HitInfo visInfo = null;
		for(HitInfo hitInfo: coll) {
			Specification spec = hitInfo.getSpecification();
			if(spec instanceof ContainerFrameSpecification && spec.getParent() instanceof VisualizationSpecification) {
				frameInfos.add(hitInfo);
			} else if(spec instanceof VisualizationSpecification) {
				visInfo = hitInfo;
			}
		}
		
		if(frameInfos.size() == 0 && null != visInfo) {
			frameInfos.add(visInfo);
		}
		
		//Make sure they are sorted left to right, row by row (in the order they appear)
		Collections.sort(frameInfos, new Comparator<HitInfo>() {
		    // Compares by the vertical centre of the first shape's bounds. Only when both centres
		    // are exactly equal does the horizontal centre decide, which gives row-major order.
		    public int compare(HitInfo o1, HitInfo o2) {
		    	if(o1 == o2) 
		    		return 0;
		    	Shape s1 = o1.getShapes()[0];
		    	Shape s2 = o2.getShapes()[0];
		       if(s1.getBounds().getCenterY() == s2.getBounds().getCenterY()) {
		    	   return (int) (s1.getBounds().getCenterX() - s2.getBounds().getCenterX());
		       } else {
		    	   return (int) (s1.getBounds().getCenterY() - s2.getBounds().getCenterY());
		       }
		    }
		});
		return frameInfos;
	}
	
	/**
	 * Returns the first container frame hit at any nesting depth, or null when there is none.
	 */
	public static HitInfo getContainerInfo(Collection<HitInfo> coll) {
		HitInfo frameInfo = null;
		for(HitInfo hitInfo: coll) {
			Specification spec = hitInfo.getSpecification();
			if(spec instanceof ContainerFrameSpecification) {
				return hitInfo;
			} 
		}
		return frameInfo;
	}
	
	/**
	 * A graph hit with no subtype is the graph's own area, as opposed to subtyped parts such as
	 * its "cell" hits.
	 */
	public static HitInfo getGraphInfo(Collection<HitInfo> coll) {
		for(HitInfo hitInfo: coll) {
			Specification spec = hitInfo.getSpecification();
			if(spec instanceof GraphSpecification && hitInfo.getSubType()==null) {
				return hitInfo;
			} 
		}
		return null;
	}
	
	/**
	 * With firstOne set, the result holds at most one cell. It is empty, never null, when no hit
	 * passes isTableCellHit.
	 */
	public static List<HitInfo> getTableCellInfo(Collection<HitInfo> coll, boolean firstOne) {
		List<HitInfo> infoList = new ArrayList<HitInfo>();
		for(HitInfo hitInfo: coll) {
			if(isTableCellHit(hitInfo) ) {
				infoList.add(hitInfo);
				if(firstOne)
					return infoList;
			} 
		}
		return infoList;
	}
	
	public static Rectangle getGraphRect(Collection<HitInfo> coll) {
		Rectangle rect = null;
		HitInfo graphInfo = HitInfoUtils.getGraphInfo(coll);
		if(null != graphInfo) {
			rect = getRect(graphInfo);
		}
		return rect;
	}
	
	/**
	 * The facet strings hold column levels first and row levels after them, so the row headers are
	 * the entries after colFacetLevelLen. For example, with 3 strings and 1 column level, indices
	 * 1 and 2 are kept, and facet levels 2 and 3 are checked for visibility. The result is null
	 * rather than empty when nothing is shown. A VisualizationException is rethrown unchecked,
	 * carrying only its cause.
	 */
	public static List<String> getRowHeaders(HitDetector hitDetector, HitInfo hitInfo) {
		try {
			HitInfo pointInfo = HitInfoUtils.getElementOrLabelingHitInfoByGraphCellHit(hitDetector.getItems(), hitInfo, false);
			//case values
			String [] facetStrings = hitDetector.getFacets(pointInfo);
			GraphSpecification gSpec = ViewUtil.findBelongingGraph(hitInfo.getSpecification());
			//get column level length
			int colFacetLevelLen = FacetTableUtil.getColumnLevelLength(gSpec);
			if(colFacetLevelLen >= facetStrings.length) {
				//this table doesn't have row facet
				return null;
			}
			//get rows facet
			List<String> rows = new ArrayList<String>(facetStrings.length - colFacetLevelLen);
			for(int i=colFacetLevelLen; i<facetStrings.length; i++) {
				// isFacetShown takes a 1-based level, so index i is level i+1.
				if(FacetTableUtil.isFacetShown(gSpec, i+1)) {
					rows.add(facetStrings[i]);
				}
			}
			if(rows.size()!=0)
				return rows;
			else
				return null;
		} catch (VisualizationException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
	
	/**
	 * The column list starts with the axis title of the innermost column facet level, when that
	 * axis and its label are both visible. It then adds the shown column facet strings, which are
	 * the first colFacetLevelLen entries. The result is null if neither step added anything.
	 */
	public static List<String> getColumnHeaders(HitDetector hitDetector, HitInfo hitInfo) {
		try {
			HitInfo pointInfo = HitInfoUtils.getElementOrLabelingHitInfoByGraphCellHit(hitDetector.getItems(), hitInfo, false);
			//case values
			String [] facetStrings = hitDetector.getFacets(pointInfo);
			GraphSpecification gSpec = ViewUtil.findBelongingGraph(hitInfo.getSpecification());
			//get column level length
			int colFacetLevelLen = FacetTableUtil.getColumnLevelLength(gSpec);
			if(colFacetLevelLen == 0) {
				//this table doesn't have column facet
				return null;
			}
			List<String> columns = new ArrayList<String>();
			//get columns facet
			AxisSpecification[] axisSpecs = ((gSpec.getFacetLayoutChild().getFacetLevels()[colFacetLevelLen-1])).getAxis();
			if(null != axisSpecs && axisSpecs.length>0
					&& axisSpecs[0].getStyle()!=null && axisSpecs[0].getStyle().getVisible() != Boolean.FALSE) {
				LabelSpecification labelSpec = axisSpecs[0].getLabel();
				// The axis counts as visible when its visibility flag is null, but the label must
				// have an explicit non-false flag.
				if(null != labelSpec && labelSpec.getStyle()!=null && null != labelSpec.getStyle().getVisible() 
						&& !labelSpec.getStyle().getVisible().equals(Boolean.FALSE)) {
					String titleStr = "";  //$NON-NLS-1$
					TextSpecification [] textSpecs = labelSpec.getTextSpecifications();
					if(null != textSpecs && textSpecs.length > 0) {
						StringBuffer titleBuffer = new StringBuffer();
						for(TextSpecification textSpec: textSpecs)
							titleBuffer.append(textSpec.getText());
						titleStr = titleBuffer.toString();
						// A title made only of whitespace is not added as a header.
						if(!titleStr.trim().equals("")) //$NON-NLS-1$
							columns.add(titleStr);
					}
				}
				
			}
			for(int i=0; i<colFacetLevelLen; i++) {
				if(FacetTableUtil.isFacetShown(gSpec, i+1)) {
					columns.add(facetStrings[i]);
				}
			}
			if(columns.size()!=0)
				return columns;
			else
				return null;
		} catch (VisualizationException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
	
	/**
	 * Returns the text of the cell's labeling hit, or null when no labeling hit shares the cell's
	 * cases.
	 */
	public static String getCellStringContent(Collection<HitInfo> coll, HitInfo graphCellInfo) {
		HitInfo pointInfo = HitInfoUtils.getElementOrLabelingHitInfoByGraphCellHit(coll, graphCellInfo, false);
		String cellContent = null;
		if(null != pointInfo) {
			cellContent = pointInfo.getTextContent();
		}
		return cellContent;
	}
	
	/**
	 * Finds an element hit that belongs directly to the cell's graph and has exactly the same case
	 * array as the cell. When isElement is true, it wants the element's unsubtyped main hit. When
	 * false, it wants its "labeling" subtype, matched regardless of case. The first match is
	 * returned, or null if there is none. The cell's specification must be a GraphSpecification.
	 */
	public static HitInfo getElementOrLabelingHitInfoByGraphCellHit(Collection<HitInfo> coll, HitInfo graphCellInfo, boolean isElement) {
		
		if(null == graphCellInfo)
			return null;
		GraphSpecification gSpec = (GraphSpecification)graphCellInfo.getSpecification();
		for(HitInfo hitInfo: coll) {
			if(caseEquals(hitInfo.getCases(), graphCellInfo.getCases()) && hitInfo.getSpecification() instanceof ElementSpecification 
					 && hitInfo.getSpecification().getParent()==gSpec) {
				if(hitInfo.getSubType()==null && isElement)
					return hitInfo;
				else if(hitInfo.getSubType()!=null && hitInfo.getSubType().toLowerCase().equals("labeling")&&!isElement) { //$NON-NLS-1$ 
					return hitInfo;
				}
			}
		}
		
		return null;	
	}
	
	/**
	 * Returns the smallest rectangle covering every rectangle in the list, or null for an empty
	 * list.
	 */
	public static Rectangle unionRects(ArrayList<Rectangle> rects) {
		Rectangle result = null;
		for(Rectangle r: rects) {
			if(result == null)
				result =r;
			result = result.union(r);
		}
		return result;
	}
	
	/**
	 * Uses only the first shape's bounding box. Returns null for a null hit or a hit with no
	 * shapes.
	 */
	public static Rectangle getRect(HitInfo info) {
		Rectangle r = null;
		if(null != info) {
			Shape[] shapes = info.getShapes();
			if(shapes != null && shapes.length >  0) {
				r = shapes[0].getBounds();
			}
		}  
		
		return r;
	}
	
	/**
	 * Counts as inside only when the overlap is more than 1 pixel wide. The cell must have at
	 * least one shape, because its rectangle is dereferenced.
	 */
	public static boolean include(HitInfo cell, Rectangle rect) {
		Rectangle cellRect = getRect(cell);
		return cellRect.intersection(rect).width > 1;
	}
	
	//true when the first nest of the first cross has a single operand
	static boolean isClusterOnCol(VisualizationSpecification spec) {
		boolean isClusterCol = false;
		// Uses the first cross found and expects its first child to be a nest, so the spec must
		// contain at least one cross.
		CrossSpecification crossSpec = spec.findDescendantsOfType(CrossSpecification.class)[0];
		if(((NestSpecification)crossSpec.getChildren()[0]).getOperands().length == 1) {
			isClusterCol = true;
		}
		return isClusterCol;
	}

	/**
	 * Only the first case id of each hit is checked against caseIds. Of the hits that match, only
	 * point elements with the "main" subtype contribute, each by its first shape. Null arguments
	 * yield an empty list.
	 */
	public static List<Shape> getCellTargetShape(Collection<HitInfo> coll, Collection<Integer> caseIds) {
		List<Shape> shapes = new LinkedList<Shape>();
		if(null != coll && null != caseIds) {
			//get shapes to highlight
			for(HitInfo hitInfo: coll) {
				int [] cases = hitInfo.getCases();
				if(null != cases && cases.length>0 && caseIds.contains(cases[0])) {
					if(!(hitInfo.getSpecification() instanceof PointSpecification) || !"main".equals(hitInfo.getSubType())) //$NON-NLS-1$
						continue;
					shapes.add(hitInfo.getShapes()[0]);
				}
			}
			return shapes;
		} else {
			return shapes;
		}
	}

	//case divisor is used to transform the case ids to row number
	public static List<Shape> getTableRowShapeByCase(Collection<HitInfo> coll, Collection<Integer> caseIds, int divisor) {
		List<Shape> targetShapes = new LinkedList<Shape>();
		if(null == caseIds || caseIds.size() == 0)
			return targetShapes;
		Rectangle graphRect = getGraphRect(coll);
		for(HitInfo info: coll) {
			Specification spec = info.getSpecification();
			// Only first-level facet hits covering more than one case are treated as table rows.
			if(spec instanceof FacetLevelSpecification && ( (FacetLevelSpecification)spec ).getLevel() == 1
					&& info.getCases() != null && info.getCases().length > 1) {		
				// Integer division maps a case id to its row number: with divisor 3, case 7 gives
				// row 2. A divisor of zero throws ArithmeticException.
				if(caseIds.contains(info.getCases()[0]/divisor)) {
					// The row band keeps the facet's y and height but takes the graph's full
					// width. Because expandToGraphRect reads graphRect, coll must contain a graph
					// hit whenever a row matches.
					targetShapes.add(expandToGraphRect(info.getShapes()[0].getBounds(), graphRect, true));
				}
			}
		}
		return targetShapes;
	}
	
	/**
	 * When rowOrCol is true, the result is a horizontal band: bounds' y and height across the
	 * graph's full width. When false, it is a vertical band: bounds' x and width down the graph's
	 * full height.
	 */
	public static Shape expandToGraphRect(Rectangle bounds, Rectangle graphRect, boolean rowOrCol) {
		Shape shape;
		if(rowOrCol) {
			 shape = new Rectangle(graphRect.x, bounds.y, graphRect.width, bounds.height);
		} else {
			 shape = new Rectangle(bounds.x, graphRect.y, bounds.width, graphRect.height);
		}
		
		return shape;
	}
	
	/**
	 * Finds the hit in coll that corresponds to info: equivalent specification, element-wise equal
	 * cases and equal subtype. A null counts as equal only to another null. The first such hit is
	 * returned.
	 */
	public static HitInfo getMatchedHitInfo(Collection<HitInfo> coll, HitInfo info) {
		if(null == coll || null == info)
			return null;
		Specification target_spec = info.getSpecification();
		int[] target_cases = info.getCases();
		String target_subType = info.getSubType();

		for(HitInfo curr_info: coll) {
			
			Specification curr_spec = curr_info.getSpecification();
			int[] curr_cases = curr_info.getCases();
			String curr_subType = curr_info.getSubType();
			
			if(specificationEquals(target_spec, curr_spec) && caseEquals(target_cases, curr_cases) && subtypeEquals(target_subType, curr_subType)) {
				return curr_info;
			}
		}
		return null;
	}

	public static Color getMatchedColor(Collection<HitInfo> coll, HitInfo info) {
		
		// Matches by identical first-shape bounds, so info must have at least one shape. Only
		// element hits with a non-null colour qualify.
		Rectangle r = info.getShapes()[0].getBounds();
		for(HitInfo curr: coll) {
			Shape[] shapes = curr.getShapes();
			Specification spec = curr.getSpecification();
			if(null == shapes || shapes.length == 0 || !(spec instanceof ElementSpecification))
				continue;
			if(curr.getColor() != null && shapes[0].getBounds().equals(r)){
				return curr.getColor();
			}
		}
		return null;
	}

	public static HitInfo getTheLeftTopMostCell(Collection<HitInfo> coll) {
		if(null == coll ||coll.size() == 0)
			return null;
		HitInfo result = null;
		for(HitInfo info: coll) {
			if(!isTableCellHit(info))
				continue;
			if(null == result) {
				result = info;
			} else {
				Rectangle info_r = info.getShapes()[0].getBounds(), 
					  result_r = result.getShapes()[0].getBounds();
				// A candidate replaces the current result only when it is at or left of it and
				// also at or above it.
				if(info_r.x <= result_r.x && info_r.y <= result_r.y) 
					result = info;
			}
		}
		return result;
	}
	
	public static HitInfo getTheRightBottomMostCell(Collection<HitInfo> coll) {
		if(null == coll || coll.size() == 0)
			return null;
		HitInfo result = null;
		for(HitInfo info: coll) {
			if(!isTableCellHit(info))
				continue;
			if(null == result) {
				result = info;
			} else {
				Rectangle info_r = info.getShapes()[0].getBounds(), 
					  result_r = result.getShapes()[0].getBounds();
				if(info_r.x >= result_r.x && info_r.y >= result_r.y)
					result = info;
			}
		}
		return result;
	}

	/**
	 * Every hit in coll must have at least one shape. A hit is kept only when its first shape's
	 * bounds lie wholly inside rect.
	 */
	public static List<HitInfo> getCellsWithInRectangle(Collection<HitInfo> coll, Rectangle rect) {
		List<HitInfo> result = new ArrayList<HitInfo>();
		for(HitInfo info: coll) {
			if(rect.contains(info.getShapes()[0].getBounds())) {
				result.add(info);
			}
		}
		return result;
	}
	
	/**
	 * Returns the cell in the same column, with exactly equal x, whose bottom edge meets info's
	 * top edge to within 1 pixel. For example, info at y=100 accepts a 20-high cell at y=79 to 81.
	 * If no cell is directly above, it returns the lowest cell in that column below info, which
	 * wraps around. If there is none, it returns info itself.
	 */
	public static HitInfo getCellUpOf(Collection<HitInfo> coll, HitInfo info) {
		HitInfo result = info;

		for(HitInfo curr: coll) {
			if(!isTableCellHit(curr))
				continue;
			Rectangle curr_r = curr.getShapes()[0].getBounds(), 
				info_r = info.getShapes()[0].getBounds(),
				result_r = result.getShapes()[0].getBounds();
			if(curr_r.x == info_r.x && almostEqual(curr_r.y, info_r.y-curr_r.height))
				return curr;
			if(curr_r.x == info_r.x && curr_r.y  > result_r.y) {
				result = curr;
			}
		}
		
		return result;
	}
	
	/**
	 * The mirror of getCellUpOf. A cell whose top lies within 1 pixel of info's bottom edge is
	 * returned at once. Otherwise it returns the topmost cell in the same column above info, or
	 * info itself.
	 */
	public static HitInfo getCellDownOf(Collection<HitInfo> coll, HitInfo info) {
		HitInfo result = info;

		for(HitInfo curr: coll) {
			if(!isTableCellHit(curr))
				continue;
			Rectangle curr_r = curr.getShapes()[0].getBounds(), 
				info_r = info.getShapes()[0].getBounds(),
				result_r = result.getShapes()[0].getBounds();
			if(curr_r.x == info_r.x && almostEqual(curr_r.y, info_r.y+info_r.height))
				return curr;
			if(curr_r.x == info_r.x && curr_r.y  < result_r.y) {
				result = curr;
			}
		}
		
		return result;
	}
	
	/**
	 * Looks for a cell on the same row whose right edge meets info's left edge to within 1 pixel.
	 * If there is none, it returns the rightmost cell on the row to the right of info, or info
	 * when there is none.
	 */
	public static HitInfo getCellLeftOf(Collection<HitInfo> coll, HitInfo info) {
		HitInfo result = info;

		for(HitInfo curr: coll) {
			if(!isTableCellHit(curr))
				continue;
			Rectangle curr_r = curr.getShapes()[0].getBounds(), 
				info_r = info.getShapes()[0].getBounds(),
				result_r = result.getShapes()[0].getBounds();
			if(almostEqual(curr_r.x, info_r.x-curr_r.width) && curr_r.y == info_r.y)
				return curr;
			if(curr_r.x > result_r.x && curr_r.y == info_r.y) {
				result = curr;
			}
		}
		
		return result;
	}

	 /**
	  * Looks for a cell on the same row starting within 1 pixel of info's right edge. If there is
	  * none, it returns the leftmost cell on the row to the left of info, or info when there is
	  * none.
	  */
	 public static HitInfo getCellRightOf(Collection<HitInfo> coll, HitInfo info) {
			HitInfo result = info;

			for(HitInfo curr: coll) {
				if(!isTableCellHit(curr))
					continue;
				Rectangle curr_r = curr.getShapes()[0].getBounds(), 
					info_r = info.getShapes()[0].getBounds(),
					result_r = result.getShapes()[0].getBounds();
				if(almostEqual(curr_r.x, info_r.x+info_r.width) && curr_r.y == info_r.y)
					return curr;
				if(curr_r.x < result_r.x && curr_r.y == info_r.y) {
					result = curr;
				}
			}
			
			return result;
		}
	 
	/**
	 * A table cell hit is the "cell" subtype of a graph laid out as a table, with non-null cases
	 * and shapes, whose graph has an interval element carrying labeling.
	 */
	public static boolean isTableCellHit(HitInfo info) {
		return (info.getSpecification() instanceof GraphSpecification && 
				 info.getSpecification().findDescendantsOfType(TableLayoutSpecification.class) .length>0 && 
				"cell".equals(info.getSubType()) && info.getCases()!=null&& info.getShapes()!=null &&  //$NON-NLS-1$
				hasLabeling((GraphSpecification)info.getSpecification()));
	} 
	
	/**
	 * Tick label hits carry no case ids, which is how they are told apart here.
	 */
	public static boolean isMajorTickLabelHit(HitInfo info) {
		return (info.getSpecification() instanceof MajorTicksSpecification && 
				"tickLabel".equals(info.getSubType()) && info.getCases()==null  &&  //$NON-NLS-1$
				info.getShapes()!=null);
	}
	
	/**
	 * Only direct interval children of the graph are searched for labeling descendants.
	 */
	private static boolean hasLabeling(GraphSpecification spec) {
		boolean result = false;
		Specification[] children = spec.getChildren();
		for(Specification child: children) {
			if (child instanceof IntervalSpecification) {
                LabelingSpecification[] descendant = child.findDescendantsOfType(LabelingSpecification.class);
                if (descendant.length > 0) {
                    result = true;
                    break;
                }
            }   
		}
		return result;
	}
	
	/**
	 * True when the two values differ by at most 1, which allows for rounding in pixel edges.
	 */
	private static boolean almostEqual(int value, int neighbor) {
		return Math.abs(value-neighbor) < 2;
	}
	
	private static boolean specificationEquals(Specification s1, Specification s2) {
		if(s1 == s2)
			return true;
		if(s1 == null || s2 == null)
			return false;
		else 
			return s1.equivalent(s2);
	}
	
	private static boolean caseEquals(int[] case1, int[] case2) {
		if(case1 == case2)
			return true;
		if(null == case1 || null == case2)
			return false;
		else {
			if(case1.length != case2.length)
				return false;
			else {
				for(int i=0; i<case1.length; i++) {
					if(case1[i] != case2[i])
						return false;
				}
				return true;
			}
		}
	}
	
	private static boolean subtypeEquals(String subType1, String subType2) {
		if(subType1 == subType2)
			return true;
		if(null == subType1 || null == subType2)
			return false;
		else {
			return subType1.equals(subType2);
		}
	}
}
