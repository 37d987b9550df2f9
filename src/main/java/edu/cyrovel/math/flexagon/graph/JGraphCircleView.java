package edu.cyrovel.math.flexagon.graph;

import com.jgraph.components.labels.CellConstants;
import com.jgraph.components.labels.MultiLineVertexRenderer;
import com.jgraph.components.labels.MultiLineVertexView;

/**
 * JGraphCircleView draws a node of a state diagram as a circle with the node's label inside;
 * the edges end on the circle's rim.
 */
public class JGraphCircleView extends MultiLineVertexView
{
	/**
	 * Each cell gets its own view, so the circle shape is set on the view and the cell's own
	 * attributes stay unchanged.
	 */
	public JGraphCircleView(Object cell)
	{
		super(cell);
		// the view's own attributes are merged over the cell's at every refresh
		CellConstants.setVertexShape(attributes, MultiLineVertexRenderer.SHAPE_CIRCLE);
	}
}
