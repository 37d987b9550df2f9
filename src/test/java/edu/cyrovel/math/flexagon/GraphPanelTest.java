/*
 * Drives a FlexagonFrame by its buttons and reads its JGraph model back as lists of node ids and
 * edge texts. The tests check that equivalent states share one node and that an edge is added only
 * for a pinch or V-flex from the previous state, never twice. They also check that every circle
 * gets its own place.
 */
package edu.cyrovel.math.flexagon;

import static edu.cyrovel.math.flexagon.Find.find;
import static edu.cyrovel.math.flexagon.Find.openDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.cyrovel.math.flexagon.graph.JGraphCircleView;
import edu.cyrovel.math.flexagon.graph.NodeData;
import edu.cyrovel.math.flexagon.gui.FlexagonFrame;

import java.awt.Container;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;

import org.junit.After;
import org.junit.Test;

public class GraphPanelTest
{
	private FlexagonFrame frame = new FlexagonFrame();
	private JGraph graph = find(frame, JGraph.class, null);
	private GraphModel model = graph.getModel();

	@After
	public void dispose()
	{
		frame.dispose();
	}

	private void press(String... buttons)
	{
		press(frame, buttons);
	}

	private void press(Container window, String... buttons)
	{
		for (String text : buttons)
			find(window, JButton.class, text).doClick();
	}

	/**
	 * Vertices in insertion order, each named by the list number its NodeData keeps.
	 */
	private List<String> nodes()
	{
		List<String> ids = new ArrayList<String>();
		for (Object cell : DefaultGraphModel.getRoots(model))
			if (!model.isEdge(cell))
				ids.add(((NodeData) ((DefaultGraphCell) cell).getUserObject()).getId());
		return ids;
	}

	private List<String> edges()
	{
		List<String> edges = new ArrayList<String>();
		// Each edge becomes its source node, its label and its target node, with both nodes
		// reached through the ports they own.
		for (Object cell : DefaultGraphModel.getRoots(model))
			if (model.isEdge(cell))
				edges.add(model.getParent(model.getSource(cell)) + " " + cell + " " + model.getParent(model.getTarget(cell)));
		return edges;
	}

	@Test
	public void flexesAddCirclesJoinedByTheirEdges() throws Exception
	{
		press("Pinch", "Pinch", "Rotate Right", "Pinch");
		// State 4, a right rotation of state 3, is equivalent to it and reuses node 3; the
		// rotation draws no edge but leaves node 3 current, so the next pinch gives 3 P 5.
		assertEquals(Arrays.asList("1", "2", "3", "5"), nodes());
		assertEquals(Arrays.asList("1 P 2", "2 P 3", "3 P 5"), edges());
		// Root 1 is node 2, inserted before the edge from node 1 that its state brings.
		Object node = DefaultGraphModel.getRoots(model)[1];
		String listed = find(frame, JList.class, null).getModel().getElementAt(1).toString();
		assertEquals("2.  P: " + ((NodeData) ((DefaultGraphCell) node).getUserObject()).getDescriptor(), listed);

		assertCirclesApart();
		assertTrue(graph.getGraphLayoutCache().getMapping(node, false) instanceof JGraphCircleView);

		press("Reset");
		assertEquals(Arrays.asList("1"), nodes());
		assertEquals(0, edges().size());

		// a state that the Preferences dialog adds has no edge, yet gets a place of its own
		Thread preferences = openDialog(frame, "Preferences");
		// on the event thread, as a user clicks: Translate's new text is checked while the dialog paints
		SwingUtilities.invokeAndWait(() -> press(frame.getOwnedWindows()[0], "Translate", "OK"));
		preferences.join();
		// Translate with an empty prefix adds node 2 without an edge; GraphPanel lays out
		// unconnected cells too, so the circle check can still pass.
		assertEquals(Arrays.asList("1", "2"), nodes());
		assertCirclesApart();
	}

	private void assertCirclesApart()
	{
		Object[] cells = DefaultGraphModel.getRoots(model);
		for (int i = 0; i < cells.length; i++)
			for (int j = i + 1; j < cells.length; j++)
				if (!model.isEdge(cells[i]) && !model.isEdge(cells[j]))
				{
					// Only vertex bounds are compared; edges may cross circles.
					Rectangle2D a = graph.getCellBounds(cells[i]), b = graph.getCellBounds(cells[j]);
					assertFalse(a.intersects(b));
				}
	}

	@Test
	public void flexesToEquivalentStatesReuseTheirNodesAndEdges()
	{
		// pinch where it can, else rotate left: states 7, 13, 14, 19 and 20 are equivalent to
		// states 2, 8, 1, 1 and 2, and the pinch from 19 to 20 repeats the one from 1 to 2
		for (int i = 0; i < 19; i++)
			press(find(frame, JButton.class, "Pinch").isEnabled() ? "Pinch" : "Rotate Left");
		// Each node keeps the number of the first state of its class.
		assertEquals(Arrays.asList("1", "2", "3", "5", "8", "9", "11", "15", "17"), nodes());
		// hasEdge keeps the pinch from 19 to 20 from doubling 1 P 2, while 5 P 2, 11 P 8 and 17 P
		// 1 are new edges into existing nodes.
		assertEquals(Arrays.asList("1 P 2", "2 P 3", "3 P 5", "5 P 2", "2 P 8", "8 P 9", "9 P 11", "11 P 8", "8 P 1",
				"1 P 15", "15 P 17", "17 P 1"), edges());
	}
}
