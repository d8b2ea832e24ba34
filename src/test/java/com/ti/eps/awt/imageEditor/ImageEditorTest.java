/*
 * Tests the image editor end to end inside a real frame: file loading, device views, hot spots,
 * labels, paths, erasing, the clipboard, drag and drop, launching, undo and redo, and value-model
 * binding. One profile and one alert recorder are set up for the whole class. Each test builds a
 * fresh editor on the event thread and disposes of its frame afterwards. The helpers run work on
 * the event thread with edt, and poll with waitFor until background filtering, focus changes or
 * dialogs have settled. They find components by type together with tooltip or text, and they
 * compare the collected alert messages at the end of a test.
 */
package com.ti.eps.awt.imageEditor;

import static org.junit.Assert.*;

import com.jgoodies.binding.value.ValueHolder;
import com.ti.eps.awt.imageEditor.pathEditor.PathEditor;
import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.undoRedo.ExtendedUndoManager;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.device.DeviceFactory;
import com.ti.eps.nav.archiveFile.ArchiveFile;
import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.ProfileManagerInterface;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageEditorTest
{
	/**
	 * One temporary folder serves the whole class and holds the profile files and the test images.
	 * JUnit deletes it after the last test.
	 */
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	/**
	 * A Vector is used because alerts are added on the event thread while the test thread reads
	 * them.
	 */
	static final List<String> s_alerts = new Vector<String>();
	static UserInformationDisplayInterface s_display;
	static ProfileManagerInterface s_profile;

	JFrame m_frame;
	ImageEditor m_editor;
	/**
	 * Receives the undoable edits posted by the editor, and by the document in the last test, so
	 * that the tests can undo and redo them.
	 */
	ExtendedUndoManager m_undo = new ExtendedUndoManager();

	@BeforeClass
	public static void setUpHost() throws Exception
	{
		// The profile is created once. The browse test later reads the session directory that the
		// editor stores in it.
		s_profile = ProfileManager.createInstance(new File(s_tmp.getRoot(), "user.properties").getPath(),
			new File(s_tmp.getRoot(), "default.properties").getPath());
		s_display = UserInformationDisplay.getUserInformationDisplay();
		// Each alert passed to this action has its message recorded, so tests can assert exactly
		// which errors were shown, or that none were.
		s_display.addAlertAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				s_alerts.add(((ErrorInformation)e.getSource()).getMessage());
			}
		});
	}

	@Before
	public void showEditor() throws Throwable
	{
		// Clearing the list keeps alerts from an earlier test out of this test's checks.
		s_alerts.clear();
		edt(() -> {
			m_editor = new ImageEditor(ImageEditorTools.IMAGE_BROWSE_TOOL * 2 - 1, s_profile, s_display);
			// The undo manager is attached before any edit is made, so every edit in a test
			// reaches m_undo.
			m_editor.addUndoableEditListener(m_undo);
			m_frame = new JFrame();
			m_frame.add(m_editor);
			m_frame.setSize(700, 500);
			m_frame.setVisible(true);
		});
	}

	@After
	public void closeEditor() throws Throwable
	{
		edt(() -> m_frame.dispose());
	}

	@Test
	public void browseLoadsAPngAndOneInsideAZip() throws Throwable
	{
		File dir = s_tmp.newFolder();
		File png = new File(dir, "pic.png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		File zip = new File(dir, "pics.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("inner/pic.png"));
			ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", out);
		}

		// Loading the plain file also stores its folder in the profile as the session resource
		// directory.
		browse(png, 30);
		assertEquals(dir.getPath(), s_profile.getProperty(UserProperty.SessionResourceDir));
		// A path that runs on through the zip names an entry inside it. The 40-pixel width tells
		// this image apart from the first one.
		browse(ArchiveFile.createFile(zip.getPath() + "/inner/pic.png"), 40);
		assertEquals(Collections.emptyList(), s_alerts);
	}

	@Test
	public void eachDeviceCardShowsTheImageScaledOrScaledAndCropped() throws Throwable
	{
		// per device: scaled, then scaled and cropped; the TI-83 Plus screen is shown doubled
		int[][] sizes = {{192, 96, 192, 128}, {160, 80, 160, 100}, {240, 120, 240, 128}, {240, 120, 240, 128}};
		showImage(200, 100);
		for (int crop = 0; crop < 2; crop++) {
			for (int i = 0; i < sizes.length; i++) {
				final int device = i;
				// Changing the device refilters the image, so the test waits for the new view
				// before reading its size.
				edt(() -> m_editor.setDeviceView(DeviceFactory.getDeviceSettings(device).getDeviceType()));
				waitForView();
				// The device combo in the card pane follows the chosen device.
				assertEquals(DeviceFactory.getDeviceSettings(i).getDisplayName(), m_editor.m_cardPane.m_jcb.getSelectedItem());
				assertEquals(new Dimension(sizes[i][2 * crop], sizes[i][2 * crop + 1]), view().getViewSize());
			}
			// This click switches the filter from scaling to scale-and-crop for the second pass.
			edt(() -> tool("filterTypeTool").doClick());
		}
	}

	@Test
	public void clicksPlaceHotSpotsUpToOneCorrectAndThirtyInAll() throws Throwable
	{
		showImage(200, 100);
		edt(() -> {
			tool("correctPointTool").doClick();
			// The view shows the image at 192 by 96, a factor of 0.96, so the click at (96, 48)
			// lands on image point (100, 50).
			click(96, 48);
			// In single-response mode this second correct click is refused with the
			// too-many-correct-points alert.
			click(60, 48);
			tool("incorrectPointTool").doClick();
			click(80, 48);
			tool("pointTool").doClick();
			// One correct, one incorrect and 29 point clicks make 31, one over the limit of 30.
			// The last click is refused with the too-many-points alert.
			for (int i = 0; i < 29; i++) {
				click(20 + i * 5, 48);
			}
			assertEquals(new Point(100, 50), spot(0).getTargetPoint());
			assertTrue(spot(0) instanceof CorrectHotSpotAnnotation);
			assertTrue(spot(1) instanceof IncorrectHotSpotAnnotation);
			assertTrue(spot(29) instanceof PointHotSpotAnnotation);
			assertEquals(30, doc().getHotSpots().size());
		});
		// Exactly the two refusals are alerted, in this order, each with its limit as the message
		// parameter.
		assertEquals(Arrays.asList(
			ResourceManager.getString("ImageEditor.errors.tooManyCorrectPointsError", new Object[] {1}),
			ResourceManager.getString("ImageEditor.errors.tooManyPointsError", new Object[] {30})), s_alerts);
	}

	@Test
	public void multipleResponseAllowsCorrectSpotsAndIsKeptWhileSeveralRemain() throws Throwable
	{
		showImage(200, 100);
		edt(() -> {
			// m_answerType turns on multiple correct responses, so both correct clicks are kept
			// and shown with the multi-response type.
			m_editor.m_answerType.doClick();
			tool("correctPointTool").doClick();
			click(60, 48);
			click(120, 48);
			assertEquals(AnnotationView.MULTI_RESPONSE_CORRECT_TYPE, spotView(spot(0)).getType());

			// Turning the mode off while two correct spots exist is refused: the box stays
			// selected, the document keeps the mode, and an alert is raised.
			m_editor.m_answerType.doClick();
			assertTrue(m_editor.m_answerType.isSelected());
			assertTrue(doc().isMultiCorrectResponse());

			// After one correct spot is erased, the switch back succeeds and the remaining spot is
			// shown as a single-response correct spot.
			tool("eraseTool").doClick();
			release(spotView(spot(1)).getTargetComponent());
			m_editor.m_answerType.doClick();
			assertFalse(doc().isMultiCorrectResponse());
			assertEquals(AnnotationView.CORRECT_TYPE, spotView(spot(0)).getType());
		});
		// The refused switch is the only alert raised.
		assertEquals(Arrays.asList(ResourceManager.getString(
			"ImageEditor.errors.tooManySingleResponseCorrectPointsError")), s_alerts);
	}

	@Test
	public void labelsAreToggledEditedAndErased() throws Throwable
	{
		showImage(200, 100);
		edt(() -> {
			tool("pointTool").doClick();
			click(60, 48);
			click(120, 48);
			// The label tool adds a label to each spot it is used on, and the labels come out as A
			// and then B.
			tool("labelTool").doClick();
			release(spotView(spot(0)).getTargetComponent());
			release(spotView(spot(1)).getTargetComponent());
		});
		HotSpotAnnotation second = spot(1);
		assertEquals("A", spot(0).getLabel());
		assertEquals("B", second.getLabel());

		// A label already used by another spot is refused: B stays, and the duplicate-label alert
		// is raised.
		editLabel(second, "A", '\n');
		assertEquals("B", second.getLabel());
		assertEquals(ResourceManager.getString("ImageEditor.errors.duplicatedLabelError"), s_alerts.get(0));
		editLabel(second, "C", '\n');
		assertEquals("C", second.getLabel());
		// Escape cancels the edit, and C is kept.
		editLabel(second, "D", (char)KeyEvent.VK_ESCAPE);
		assertEquals("C", second.getLabel());
		int alerts = s_alerts.size();
		// Enter on text that was left untouched confirms C again and raises no alert.
		editLabel(second, null, '\n');
		assertEquals("enter keeps the selected label", "C", second.getLabel());
		assertEquals(alerts, s_alerts.size());

		// Moving the focus away commits the empty text. It is refused with the label-domain alert,
		// editing resumes in the edit box, and the label stays shown.
		editLabel(second, "", (char)0);
		edt(() -> m_editor.grabFocus());
		waitFor(() -> s_alerts.size() > alerts && spotView(second).m_editBox.isFocusOwner());
		assertEquals(ResourceManager.getString("ImageEditor.errors.labelDomainError"), s_alerts.get(alerts));
		assertTrue("a cleared label is refused and shown again", spotView(second).isLabelIncluded());
		// Escape ends the resumed edit and leaves C in place.
		editLabel(second, null, (char)KeyEvent.VK_ESCAPE);
		assertEquals("C", second.getLabel());

		edt(() -> {
			// The eraser on the label component removes only the label, so both spots remain.
			tool("eraseTool").doClick();
			release(spotView(second).getLabelComponent());
		});
		assertFalse(second.isShowingLabel());
		assertEquals(2, doc().getHotSpots().size());
	}

	@Test
	public void aPathIsBuiltByClicksAndShownInThePathEditor() throws Throwable
	{
		showImage(200, 100);
		// The first PathEditor in the editor, and the first table inside it, are found by type.
		PathEditor pathEditor = find(m_editor, PathEditor.class, p -> true);
		JTable table = find(pathEditor, JTable.class, t -> true);
		edt(() -> {
			tool("pointTool").doClick();
			click(40, 48);
			click(96, 48);
			click(150, 48);
			// newPathButton creates the path, and each release of the path tool on a spot's target
			// adds that spot to the path.
			pathButton("newPathButton").doClick();
			tool("pathTool").doClick();
			for (int i = 0; i < 3; i++) {
				release(spotView(spot(i)).getTargetComponent());
			}
			// Column 1 holds the path's alternatives flag and column 0 its name, which is the
			// default path name followed by " 1".
			table.setValueAt(Boolean.TRUE, 0, 1);

			Path path = doc().getActivePath();
			assertEquals(ResourceManager.getString("ImageEditor.pathEditor.defaultPathName") + " 1", table.getValueAt(0, 0));
			assertEquals(path.getName(), table.getValueAt(0, 0));
			assertEquals(3, path.getNumHotSpots());
			assertTrue(path.isGenAlts());
			// With no active path the table selects no row. The path is made active again so that
			// the remove button acts on it.
			doc().selectPath(null);
			assertEquals("no active path, no row selected", -1, table.getSelectedRow());
			doc().selectPath(path.getName());

			// Removing the only path empties both the table and the document.
			pathButton("removePathButton").doClick();
			assertEquals(0, table.getRowCount());
			assertTrue(doc().getPaths().isEmpty());
		});
	}

	@Test
	public void eraserAndTrashRemoveSpotsLabelledOrNot() throws Throwable
	{
		showImage(200, 100);
		edt(() -> {
			tool("pointTool").doClick();
			click(40, 48);
			click(96, 48);
			click(150, 48);
			HotSpotAnnotation unlabelled = spot(0);
			HotSpotAnnotation labelled = spot(1);
			tool("labelTool").doClick();
			// Only the middle spot gets a label, so the eraser is tried on a spot with a label and
			// a spot without one.
			release(spotView(labelled).getTargetComponent());

			tool("eraseTool").doClick();
			release(spotView(unlabelled).getTargetComponent());
			// The eraser removes both spots whether labelled or not, leaving only the third spot.
			release(spotView(labelled).getTargetComponent());
			assertEquals(1, doc().getHotSpots().size());
			assertFalse(doc().getHotSpots().contains(unlabelled));

			// The clear-annotations tool removes whatever spots remain, in one step.
			tool("clearAnnotationsTool").doClick();
			assertTrue(doc().getHotSpots().isEmpty());
		});
	}

	@Test
	public void cutCopyAndPasteMoveTheImageThroughTheClipboard() throws Throwable
	{
		showImage(200, 100);
		Image image = m_editor.getImage();
		edt(() -> {
			// The actions are called directly with a null event. Copy followed by delete leaves no
			// image, and paste then restores the very same Image object.
			m_editor.getAction(ImageEditorActions.COPY_ACTION).actionPerformed(null);
			m_editor.getAction(ImageEditorActions.DELETE_ACTION).actionPerformed(null);
			assertNull(m_editor.getImage());
			m_editor.getAction(ImageEditorActions.PASTE_ACTION).actionPerformed(null);
			assertSame(image, m_editor.getImage());

			// Cut does the copy and the delete in one step.
			m_editor.getAction(ImageEditorActions.CUT_ACTION).actionPerformed(null);
			assertNull(m_editor.getImage());
			m_editor.getAction(ImageEditorActions.PASTE_ACTION).actionPerformed(null);
			assertSame(image, m_editor.getImage());
		});
	}

	@Test
	public void aDragCarriesTheImageAndADropLoadsIt() throws Throwable
	{
		showImage(200, 100);
		Image image = m_editor.getImage();
		Transferable[] carried = new Transferable[1];
		edt(() -> {
			// The gesture is recognised once while an image is present, which captures the
			// transferable. It is recognised again after the image is removed, and this second run
			// must raise no alert.
			DragGestureEvent gesture = gesture(m_editor, carried);
			m_editor.new DGListener().dragGestureRecognized(gesture);
			m_editor.removeImage();
			m_editor.new DGListener().dragGestureRecognized(gesture);

			// The transferable is dropped on the context of a new DropTarget that is attached to
			// no component, and this loads the image back.
			m_editor.new DTListener().drop(drop(new DropTarget().getDropTargetContext(), new Point(), carried[0]));
			assertSame(image, m_editor.getImage());
		});
		assertEquals(Collections.emptyList(), s_alerts);
	}

	@Test
	public void aHotSpotIsDraggedToANewPoint() throws Throwable
	{
		showImage(200, 100);
		edt(() -> {
			tool("pointTool").doClick();
			click(40, 48);
			Transferable[] carried = new Transferable[1];
			// A gesture on the spot's own component captures a transferable that carries the
			// annotation.
			view().new DGListener().dragGestureRecognized(gesture(spotView(spot(0)), carried));

			// to another program the hot spot goes serialized, as the flavor's class
			DataFlavor serial = AnnotationViewTransferable.SERIAL_ANNOTATION_VIEW_FLAVOR;
			Object model = carried[0].getTransferData(serial);
			assertTrue(serial.getRepresentationClass().isInstance(model));
			// Writing the model out must not throw.
			new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(model);

			// Dropped at view point (96, 48), the spot moves to the matching image point, (100,
			// 50) in this view.
			view().new DTListener().drop(drop(view().getDropTarget().getDropTargetContext(), new Point(96, 48), carried[0]));
			assertEquals(view().unscalePoint(new Point(96, 48)), spot(0).getTargetPoint());
		});
	}

	@Test
	public void launchRunsPaintOnABmpOfTheImage() throws Throwable
	{
		BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 4, 0xff0000);
		// Files already in the temporary directory are listed first, so that only the file this
		// launch writes gets counted.
		List<File> before = launchedFiles();
		edt(() -> {
			// The red pixel at (3, 4) shows that the written file holds the image's content.
			m_editor.setImage("", image);
			m_editor.getAction(ImageEditorActions.LAUNCH_ACTION).actionPerformed(null);
		});
		// An alert here would mean the launch failed to start its external program.
		assertEquals("stubs/mspaint.exe is on the PATH", Collections.emptyList(), s_alerts);
		List<File> bmps = launchedFiles();
		bmps.removeAll(before);
		assertEquals(1, bmps.size());
		BufferedImage back = ImageIO.read(bmps.get(0));
		assertEquals(30, back.getWidth());
		// Only the RGB bits are compared, because the pixel read back includes alpha bits.
		assertEquals(0xff0000, back.getRGB(3, 4) & 0xffffff);
	}

	@Test
	public void zoomImagePositionAndExpandCollapseChangeWhatTheyName() throws Throwable
	{
		showImage(200, 100);
		// The magnify tool doubles the 192 by 96 view to 384 by 192.
		edt(() -> tool("magnifyTool").doClick());
		waitForView();
		assertEquals(new Dimension(384, 192), view().getViewSize());
		edt(() -> {
			tool("imagePositionTool").doClick();
			assertEquals(ImageEditorTools.IMAGE_POS_S, doc().getImagePosition());

			// Collapsing takes the views and tools panels out of the editor, and expanding puts
			// the views panel back inside it.
			m_editor.m_expandCollapseButton.doClick();
			assertNull(m_editor.m_viewsPanel.getParent());
			assertNull(m_editor.m_toolsPanel.getParent());
			m_editor.m_expandCollapseButton.doClick();
			assertSame(m_editor, m_editor.m_viewsPanel.getParent());
		});
	}

	@Test
	public void undoAndRedoRestoreEachEdit() throws Throwable
	{
		HotSpotAnnotation correct = new CorrectHotSpotAnnotation(new Point(50, 25));
		HotSpotAnnotation point = new PointHotSpotAnnotation(new Point(100, 25));
		// Each edit is done, undone and redone in turn, and later edits build on earlier ones. The
		// image comes first, then both spots; point is labelled Q, joins path P and has that
		// path's flag set; P is removed; and finally the image is removed.
		undoRedo(() -> m_editor.setImage("", new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB)));
		undoRedo(() -> doc().addHotSpot(correct));
		undoRedo(() -> doc().addHotSpot(point));
		undoRedo(() -> doc().toggleHotSpotLabel(point));
		undoRedo(() -> doc().setHotSpotLabel(point, "Q"));
		undoRedo(() -> doc().addPath("P"));
		undoRedo(() -> doc().addToPath(point));
		undoRedo(() -> doc().updatePathAlts("P", true));
		undoRedo(() -> doc().removePath("P"));
		undoRedo(() -> doc().removeHotSpotLabel(point));
		undoRedo(() -> doc().removeHotSpot(correct));
		undoRedo(() -> m_editor.setImagePosition(ImageEditorTools.IMAGE_POS_S));
		undoRedo(() -> m_editor.setImageFilterType(ImageEditorTools.IMAGE_FILTER_SCALE_CROP));
		undoRedo(() -> doc().setMultiCorrectResponse(true));
		undoRedo(() -> doc().clearAnnotations());
		undoRedo(() -> doc().addHotSpot(correct));
		undoRedo(() -> m_editor.removeImage());
	}

	@Test
	public void bindKeepsValueModelsAndTheDocumentInStep() throws Throwable
	{
		// Five value models, for the image, position, filter type, hot spots and multiple
		// response, are passed to bind in that order.
		ValueHolder image = new ValueHolder();
		ValueHolder position = new ValueHolder(ImageEditorTools.IMAGE_POS_S);
		ValueHolder filter = new ValueHolder(ImageEditorTools.IMAGE_FILTER_SCALE);
		ValueHolder hotSpots = new ValueHolder(new ArrayList());
		ValueHolder multi = new ValueHolder(Boolean.FALSE);
		edt(() -> {
			// Binding takes the models' current values into the document, as the position check
			// shows.
			doc().bind(image, position, filter, hotSpots, multi);
			assertEquals(ImageEditorTools.IMAGE_POS_S, doc().getImagePosition());
			Image picture = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
			// Changes made to the models appear in the document.
			image.setValue(picture);
			assertSame(picture, doc().getSourceImage());
			position.setValue(ImageEditorTools.IMAGE_POS_N);
			assertEquals(ImageEditorTools.IMAGE_POS_N, doc().getImagePosition());
			multi.setValue(Boolean.TRUE);
			assertTrue(doc().isMultiCorrectResponse());

			// Changes made through the editor or the document appear in the models: a new filter
			// type and an added hot spot.
			m_editor.setImageFilterType(ImageEditorTools.IMAGE_FILTER_SCALE_CROP);
			assertEquals(ImageEditorTools.IMAGE_FILTER_SCALE_CROP, filter.getValue());
			doc().addHotSpot(new PointHotSpotAnnotation(new Point(5, 5)));
			assertEquals(1, ((Collection)hotSpots.getValue()).size());
		});
	}

	@Test
	public void aRemovedPathIsNoLongerActiveAndUndoRestoresItWhole() throws Throwable
	{
		edt(() -> {
			// without a path editor, which would select another path itself
			ImageEditorDocument d = new ImageEditor(ImageEditorTools.DEFAULT_TOOLS).getDocument();
			// The document's edits go straight to m_undo.
			d.addUndoableEditListener(m_undo);
			HotSpotAnnotation h = new PointHotSpotAnnotation(new Point(1, 1));
			d.addHotSpot(h);
			d.addPath("P");
			d.addToPath(h);
			d.updatePathAlts("P", true);

			// Removing the active path leaves no active path. One undo restores the path's name,
			// its hot spot and its flag, and makes it active again.
			d.removePath("P");
			assertNull(d.getActivePath());
			m_undo.undo();
			Path p = d.getActivePath();
			assertEquals("P", p.getName());
			assertEquals(1, p.getNumHotSpots());
			assertTrue(p.isGenAlts());
		});
	}

	// ---------------------------------------------------------------

	interface Job
	{
		/**
		 * Works like Runnable but may throw checked exceptions, so that test bodies can call code
		 * that throws.
		 */
		void run() throws Exception;
	}

	/**
	 * Runs the job on the event thread and waits for it, so it must be called off that thread. A
	 * checked exception is wrapped to get out of the Runnable. On the way out, the
	 * InvocationTargetException and that wrapper are both removed, so the test sees the original
	 * failure; an AssertionError comes through directly. Any RuntimeException that has a cause is
	 * also replaced by its cause.
	 */
	static void edt(Job job) throws Throwable
	{
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					job.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException && t.getCause() != null ? t.getCause() : t;
		}
	}

	/**
	 * Checks the condition on the event thread every 20 ms, up to 500 times, which is at least ten
	 * seconds, and fails if the condition never holds. The array carries the result out of the
	 * lambda.
	 */
	static void waitFor(Callable<Boolean> condition) throws Throwable
	{
		boolean[] met = new boolean[1];
		for (int i = 0; i < 500 && !met[0]; i++) {
			Thread.sleep(20);
			edt(() -> met[0] = condition.call());
		}
		assertTrue(met[0]);
	}

	/**
	 * Searches depth-first in child order, including hidden components, and returns the first
	 * component of the type that passes the test, or null.
	 */
	static <T> T find(Container c, Class<T> type, Predicate<T> test)
	{
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container)child, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	ImageEditorDocument doc()
	{
		return m_editor.getDocument();
	}

	/**
	 * A tool button is found by its resource tooltip text. If none matches, the result is null and
	 * the later doClick fails.
	 */
	AbstractButton tool(String name)
	{
		String tip = ResourceManager.getString("ImageEditor.tools." + name + ".tooltip");
		return find(m_editor, AbstractButton.class, b -> tip.equals(b.getToolTipText()));
	}

	/**
	 * A path editor button is found by its resource label text.
	 */
	JButton pathButton(String name)
	{
		String text = ResourceManager.getString("ImageEditor.pathEditor." + name + ".text");
		return find(m_editor, JButton.class, b -> text.equals(b.getText()));
	}

	/** The device image view of the card on show. */
	DeviceImageView view()
	{
		// Takes the first visible card in the card panel.
		for (Component card : m_editor.m_cardPane.m_cardPanel.getComponents()) {
			if (card.isVisible()) {
				return (DeviceImageView)((DeviceView)card).getDeviceImageView();
			}
		}
		return null;
	}

	/**
	 * Loads a blank image of the given size under an empty name, and returns only once the view
	 * has filtered it.
	 */
	void showImage(int width, int height) throws Throwable
	{
		edt(() -> m_editor.setImage("", new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)));
		waitForView();
	}

	void waitForView() throws Throwable
	{
		// The view counts as ready once it has a scaled image and no filtering is running. view()
		// is read again on each poll.
		waitFor(() -> view().m_scaledImage != null && !view().isFiltering());
	}

	void click(int x, int y)
	{
		// The synthetic click is dispatched straight to the view, so the view's listeners run at
		// once, on the calling thread.
		view().dispatchEvent(new MouseEvent(view(), MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	static void release(Component c)
	{
		// Tools act on a mouse release over a spot's parts, and the point (1, 1) just needs to lie
		// inside the component.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
	}

	AnnotationView spotView(HotSpotAnnotation h)
	{
		return view().getComponentForAnnotation(h);
	}

	/** The hot spots in the order they were placed. */
	HotSpotAnnotation spot(int i)
	{
		// getHotSpots is copied into a list so that it can be indexed, and an index out of range
		// throws.
		return (HotSpotAnnotation)new ArrayList(doc().getHotSpots()).get(i);
	}

	/** Clicks a label with the label tool, types the text (null keeps it selected) and ends with the key (0 for none). */
	void editLabel(HotSpotAnnotation h, String text, char key) throws Throwable
	{
		edt(() -> {
			// Editing is started only if the spot is not already editing, which is the case after
			// a refused entry.
			if (!spotView(h).isEditing()) {
				release(spotView(h).getLabelComponent());
			}
		});
		// The focus reaches the edit box asynchronously, so typing waits until the box owns it.
		waitFor(() -> spotView(h).m_editBox.isFocusOwner());
		edt(() -> {
			AnnotationView.AnnotationViewPointEditor box = spotView(h).m_editBox;
			if (text != null) {
				box.setText(text);
			}
			if (key != 0) {
				// The char serves as the key code as well: VK_ENTER equals '\n', and VK_ESCAPE is
				// cast to a char.
				box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_PRESSED, 0, 0, key, key));
				box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_RELEASED, 0, 0, key, key));
			}
		});
		// the focus has settled: in the edit box if editing starts again, elsewhere if it ended
		waitFor(() -> {
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			return owner != null && spotView(h).isEditing() == (owner == spotView(h).m_editBox);
		});
	}

	void browse(File file, int width) throws Throwable
	{
		NavFileChooser[] chooser = new NavFileChooser[1];
		// The pick button opens the chooser in a window of its own, so the search scans the
		// windows on show until one of them holds a NavFileChooser.
		edt(() -> m_editor.m_pickButton.doClick());
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				chooser[0] = w.isShowing() ? find(w, NavFileChooser.class, c -> true) : chooser[0];
			}
			return chooser[0] != null;
		});
		edt(() -> {
			// Approving the selection loads the file. The wait on the width tells when the new
			// image, and not an earlier one, has arrived.
			chooser[0].setSelectedFile(file);
			chooser[0].approveSelection();
		});
		waitFor(() -> m_editor.getImage() != null && m_editor.getImage().getWidth(null) == width);
	}

	/** A drag gesture on the component; the drag it starts is kept in carried[0]. */
	static DragGestureEvent gesture(Component c, Transferable[] carried)
	{
		// The recognizer is a real default one on the component, but startDrag is overridden to
		// keep the transferable instead of starting a drag with the system.
		MouseEvent trigger = new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 5, 0, false);
		return new DragGestureEvent(
			DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(c, DnDConstants.ACTION_COPY, null),
			DnDConstants.ACTION_COPY, new Point(), Arrays.asList(trigger)) {
			public InputEvent getTriggerEvent() {
				return trigger;
			}
			public void startDrag(Cursor cursor, Image i, Point p, Transferable t, DragSourceListener l) {
				carried[0] = t;
			}
		};
	}

	/** A drop of the transferable at the point. */
	static DropTargetDropEvent drop(DropTargetContext context, Point p, Transferable t)
	{
		// acceptDrop and dropComplete do nothing, so the event can be used without a real drag
		// session.
		return new DropTargetDropEvent(context, p, DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return t;
			}
			public void acceptDrop(int dropAction) {
			}
			public void dropComplete(boolean success) {
			}
		};
	}

	void undoRedo(Job edit) throws Throwable
	{
		// Do, undo and redo all run in one event-thread job, so nothing can change the document
		// between the steps. The edit must change the state, undo must restore the exact earlier
		// text, and redo must restore the exact later text.
		edt(() -> {
			String before = state();
			edit.run();
			String after = state();
			assertNotEquals(before, after);
			m_undo.undo();
			assertEquals(before, state());
			m_undo.redo();
			assertEquals(after, state());
		});
	}

	/** The document's image, settings, hot spots and paths, as text. */
	String state()
	{
		ImageEditorDocument d = doc();
		StringBuilder s = new StringBuilder();
		// The image is written through its toString, which for a BufferedImage includes its hash
		// code. Putting in a different image object therefore changes the text.
		s.append(d.getSourceImage()).append(d.getImagePosition()).append(d.getImageFilterType())
			.append(d.isMultiCorrectResponse());
		for (Object o : d.getHotSpots()) {
			HotSpotAnnotation h = (HotSpotAnnotation)o;
			s.append(' ').append(h.getClass().getSimpleName()).append(h.getTargetPoint()).append(h.getLabel());
		}
		for (Object o : d.getPaths()) {
			Path p = (Path)o;
			s.append(' ').append(p.getName()).append(p.isGenAlts()).append(p.getNumHotSpots());
		}
		return s.toString();
	}

	static List<File> launchedFiles()
	{
		// The launch writes files named LCC…bmp into the system temporary directory. The array is
		// copied into an ArrayList so that removeAll can be used on it.
		File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles(
			(dir, name) -> name.startsWith("LCC") && name.endsWith(".bmp"));
		return new ArrayList<File>(Arrays.asList(files));
	}
}
