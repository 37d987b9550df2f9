package edu.cyrovel.math.flexagon;

import edu.cyrovel.math.flexagon.graph.FlexGraphModel;
import edu.cyrovel.math.flexagon.graph.FlexagonCellViewFactory;
import edu.cyrovel.math.flexagon.graph.NodeData;
import edu.cyrovel.math.flexagon.lib.HexaFlexagon;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;
import com.jgraph.layout.graph.JGraphSimpleLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

/**
 * GraphPanel shows the state diagram of the states listed in a FlexagonFrame: a node for each
 * state that no earlier node is equivalent to, and an edge for each pinch or V flex between them.
 * 
 */
public class GraphPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private FlexGraphModel model = new FlexGraphModel();
	private JGraph graph = new JGraph(model, new GraphLayoutCache(model, new FlexagonCellViewFactory()));
	/**
	 * Re-run over every cell each time a state is added, so the circle grows with the diagram.
	 */
	private JGraphLayout layout = new JGraphSimpleLayout(JGraphSimpleLayout.TYPE_CIRCLE);

	/**
	 * The node of the state added last.
	 */
	private DefaultGraphCell current;

	/**
	 * Creates a new instance of a GraphPanel
	 */
	public GraphPanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(graph), BorderLayout.CENTER);
	}

	/**
	 * Add a listed state to the diagram.
	 * @param number the list number of the state
	 * @param pref the prefix of the list line: "P: ", "V: ", "L: ", "R: " or ""
	 * @param pats the pats of the state
	 * @param order the order of the flexagon
	 */
	public void addState(int number, String pref, String pats, int order)
	{
		byte[][] p = HexaFlexagon.toPats(pats, order);
		DefaultGraphCell node = null;
		// Edges are roots too, but their user object is a String label, not NodeData, so the
		// instanceof check skips them. The first equivalent node wins.
		for (Object cell : DefaultGraphModel.getRoots(model))
		{
			Object data = ((DefaultGraphCell) cell).getUserObject();
			if (data instanceof NodeData
					&& HexaFlexagon.equivalentPats(p, HexaFlexagon.toPats(((NodeData) data).getDescriptor(), order)))
			{
				node = (DefaultGraphCell) cell;
				break;
			}
		}
		if (node == null)
		{
			// A node keeps the list number of the first state that reached it. Later equivalent
			// states reuse it unchanged, as with nodes 1, 2, 3 and 5.
			node = new DefaultGraphCell(new NodeData(number + "", pats));
			GraphConstants.setBounds(node.getAttributes(), new Rectangle2D.Double(0, 0, 40, 40));
			GraphConstants.setBorderColor(node.getAttributes(), Color.BLACK);
			// Edges attach to this port, which is why both ends of an edge are taken as
			// getChildAt(0).
			node.addPort();
			graph.getGraphLayoutCache().insert(node);
		}

		// "P: " becomes "P" and an empty prefix stays empty. Only P and V draw an edge, yet
		// current moves on for every state, rotations included.
		String flex = pref.trim().replace(":", "");
		// hasEdge keeps a repeated flex between the same two nodes to a single edge.
		if (current != null && (flex.equals("P") || flex.equals("V")) && !hasEdge(current, node, flex))
		{
			DefaultEdge edge = new DefaultEdge(flex);
			GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
			graph.getGraphLayoutCache().insertEdge(edge, current.getChildAt(0), node.getChildAt(0));
		}
		current = node;

		JGraphFacade facade = new JGraphFacade(graph);
		// Otherwise a node with no edge, such as one added from Preferences, would not be moved
		// from its bounds at 0, 0.
		facade.setIgnoresUnconnectedCells(false);
		layout.run(facade);
		Map<?, ?> nested = facade.createNestedMap(true, true);
		// The layout only computes bounds; this edit applies them to the cells.
		graph.getGraphLayoutCache().edit(nested);
	}

	/**
	 * Tells whether an edge with the given label already leads from one node to another.
	 */
	private boolean hasEdge(DefaultGraphCell from, DefaultGraphCell to, String label)
	{
		// getEdges gives the edges at either end of from; the parent checks keep only those
		// leaving from and arriving at to.
		for (Object edge : DefaultGraphModel.getEdges(model, new Object[] {from}))
		{
			if (model.getParent(model.getSource(edge)) == from && model.getParent(model.getTarget(edge)) == to
					&& label.equals(((DefaultEdge) edge).getUserObject()))
				return true;
		}
		return false;
	}

	/**
	 * Remove every node and edge.
	 */
	public void clear()
	{
		model.remove(DefaultGraphModel.getAll(model));
		// Without this reset the next flex would get an edge from a node that is no longer in the
		// model.
		current = null;
	}
}
