package alreRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Drives a real AlreRex window. Each body runs on the event thread, so no Timer tick of this or
 * an earlier window can change the static Particle figures in the middle of it.
 */
public class AlreRexTest
{
	private AlreRex frame;

	@After
	public void close() throws Exception
	{
		if(frame != null)
		{
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	// Opens the window; call on the event thread
	private void open()
	{
		frame = new AlreRex();
		frame.setVisible(true);
	}

	private Component part(String place)
	{
		return ((BorderLayout)frame.getContentPane().getLayout()).getLayoutComponent(place);
	}

	// White underneath, so what the canvas leaves unpainted shows
	private static BufferedImage paint(PanelCanvas canvas)
	{
		BufferedImage image = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		canvas.paint(g);
		return image;
	}

	// Bounds of the lit pixels in the middle half of the columns, clear of the status text
	private static Rectangle particleBounds(BufferedImage image)
	{
		Rectangle bounds = null;
		for(int x = image.getWidth() / 4;x < image.getWidth() * 3 / 4;x++)
		{
			for(int y = 0;y < image.getHeight();y++)
			{
				if((image.getRGB(x, y) & 0xffffff) != 0)
				{
					Rectangle pixel = new Rectangle(x, y, 1, 1);
					bounds = bounds == null ? pixel : bounds.union(pixel);
				}
			}
		}
		return bounds;
	}

	@Test
	public void startOpensTheWindowAndTheTimerEmitsRisingParticles() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> open());
		Thread.sleep(1500);
		SwingUtilities.invokeAndWait(() ->
		{
			assertEquals("Simple Particles", frame.getTitle());
			PanelCanvas canvas = (PanelCanvas)part(BorderLayout.CENTER);
			Rectangle bounds = particleBounds(paint(canvas));
			assertNotNull("no particle drawn", bounds);
			assertTrue("not from the centre: " + bounds, Math.abs(bounds.getCenterX() - canvas.getWidth() / 2) < 40);
			assertTrue("not from the bottom: " + bounds, bounds.getMaxY() > canvas.getHeight() - 20);
			assertTrue("not rising: " + bounds, bounds.y < canvas.getHeight() - 50);
		});
	}

	@Test
	public void windSliderSetsTheWindAndParticlesDriftWithIt() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			open();
			JSlider wind = (JSlider)part(BorderLayout.SOUTH);
			wind.setValue(-10);
			assertEquals(-0.1f, Particle.wind, 1e-6f);
			wind.setValue(10);
			assertEquals(0.1f, Particle.wind, 1e-6f);

			// One particle: after 40 frames the wind has carried it 82 px, more than its heading can
			PanelCanvas canvas = (PanelCanvas)part(BorderLayout.CENTER);
			canvas.emitParticle();
			for(int i = 0;i < 40;i++)
			{
				canvas.updateAndRepaint();
			}
			Rectangle bounds = particleBounds(paint(canvas));
			assertTrue("no drift to the right: " + bounds, bounds.x > canvas.getWidth() / 2 + 30);
		});
	}

	@Test
	public void gravitySliderSetsTheGravityAndStartingValuesArePushed() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			Particle.gravity = 1.0f;
			Particle.wind = 1.0f;
			open();
			assertEquals(0.05f, Particle.gravity, 1e-6f);
			assertEquals(0.0f, Particle.wind, 1e-6f);
			JSlider gravity = (JSlider)part(BorderLayout.WEST);
			gravity.setValue(0);
			assertEquals(0.0f, Particle.gravity, 1e-6f);
			gravity.setValue(10);
			assertEquals(0.1f, Particle.gravity, 1e-6f);
		});
	}

	@Test
	public void poolHoldsAtMost200AndReusesSlotsOfParticlesThatLeft() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			open();
			PanelCanvas canvas = (PanelCanvas)part(BorderLayout.CENTER);
			int before = Particle.livingCount;
			for(int i = 0;i < 250;i++)
			{
				canvas.emitParticle();
			}
			assertEquals(200, Particle.livingCount - before);

			// Under full gravity every particle falls back below the bottom within 160 frames
			((JSlider)part(BorderLayout.WEST)).setValue(10);
			for(int i = 0;i < 160;i++)
			{
				canvas.updateAndRepaint();
			}
			assertEquals(before, Particle.livingCount);
			canvas.emitParticle();
			assertEquals(before + 1, Particle.livingCount);
		});
	}

	@Test
	public void paintClearsTheWholeCanvasAndFadesYellowToRedWithAge() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			// Tall enough that a particle without gravity lives 300 frames
			PanelCanvas canvas = new PanelCanvas();
			canvas.setSize(1400, 2500);
			canvas.updateGravity(0.0f);
			canvas.updateWind(0.0f);
			assertEquals(0, paint(canvas).getRGB(1399, 2499) & 0xffffff);

			canvas.emitParticle();
			int age = 0;
			int[][] fade = {{0, 0xffff00}, {100, 0xff9b00}, {300, 0xd20000}};
			for(int[] step : fade)
			{
				for(;age < step[0];age++)
				{
					canvas.updateAndRepaint();
				}
				BufferedImage image = paint(canvas);
				Rectangle bounds = particleBounds(image);
				assertEquals("age " + age, step[1], image.getRGB(bounds.x, bounds.y) & 0xffffff);
			}
		});
	}
}
