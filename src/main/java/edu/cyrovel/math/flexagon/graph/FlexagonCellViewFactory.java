package edu.cyrovel.math.flexagon.graph;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.VertexView;

/**
 * FlexagonCellViewFactory is a factory class to create a view (an instance of JGraphCircleView) for a node
 * added to a state diagram.
 */
public class FlexagonCellViewFactory extends DefaultCellViewFactory
{
	/**
	 * Every vertex added to a state diagram is drawn by a JGraphCircleView; edges and ports keep
	 * the default views.
	 */
	@Override
	protected VertexView createVertexView(Object v)
	{
		return new JGraphCircleView(v);
	}
}
