package alreRex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Random;

import javax.swing.JPanel;

class PanelCanvas extends JPanel
{
	private final int particleMax = 200;
	private Particle []particles;
	private Random rnd;
	private int radius = 2;
	
	public PanelCanvas()
	{
		super();
		rnd = new Random();
		
		// Create the particles
		particles = new Particle[particleMax];
		for(int i = 0;i < particleMax;i++)
		{
			particles[i] = new Particle();
		}
	}
	
	public void updateWind(float wind)
	{
		// The value arrives already divided by the slider precision and is divided by 10 again, so
		// slider -10..10 gives -0.1..0.1 added to vx per frame; paint multiplies by 10 to show it.
		Particle.wind = wind / 10.0f;
	}
	
	public void updateGravity(float gravity)
	{
		Particle.gravity = gravity / 10.0f;
	}
	
	public void updateAndRepaint()
	{
		// Update all alive particles
		Particle.maxx = getWidth();
		Particle.maxy = getHeight();
		
		for(int i = 0;i < particleMax;i++)
		{
			if(particles[i].getLiving())
			{
				particles[i].move();
			}
		}
		
		repaint();
	}
	
	public void emitParticle()
	{
		// Look for free particle via brute force from start of array
		int index;
		float headingLimit = 8 * (float)Math.PI / 180;	// 8 degrees, in radians
		float velocityMean = 6.0f;
		float velocityDev = 1.5f;
		// Take the first dead slot; at most particleMax particles are alive at once.
		for(index = 0;index < particleMax;index++)
		{
			if(particles[index].getLiving() == false)
			{
				break;
			}
		}
		
		if(index >= particleMax) return;	// No free particles
		
		// Create (emit) a new particle moving upward from the bottom center
		int w = getWidth();
		int cx = w / 2;
		// Heading is measured from vertical, so sin gives vx and cos gives vy; heading 0 goes
		// straight up with vx = 0.
		float heading = (2.0f * rnd.nextFloat() - 1.0f) * headingLimit;	// -headingLimit to headingLimit
		// Speed falls in 4.5..7.5.
		float velocity = velocityMean + (2.0f * rnd.nextFloat() - 1.0f) * velocityDev;
		float vx = velocity * (float)Math.sin(heading);
		float vy = velocity * (float)Math.cos(heading);

		// y = 0 is the bottom edge in particle coordinates.
		particles[index].create(cx, 0.0f, vx, vy);
	}
		
	public void paint(Graphics g)
	{
		Graphics2D gr = (Graphics2D)g;
		
		int w = getWidth();
		int h = getHeight();
				
		// Use a black background
		gr.setBackground(Color.black);
		gr.clearRect(0, 0, w, h);
				
		// Draw status text
		gr.setColor(Color.yellow);
		String str = String.format("Gravity: %.1f g", Particle.gravity * 10.0f);
		gr.drawString(str, 20, h - 55);
		str = String.format("Wind: %.1f knots", Particle.wind * 10.0f);
		gr.drawString(str, 20, h - 40);
		str = String.format("Particles: %d/%d", Particle.livingCount, particleMax);
		gr.drawString(str, 20, h - 25);

		// Draw particles
		for(int i = 0;i < particleMax;i++)
		{
			if(!particles[i].getLiving()) continue;
						
			Particle p = particles[i];
			int red = 255;
			int green = 255;
			int blue = 0;
			// Color fades from yellow to red to black with age
			if(p.age <= 255)
			{
				green -= p.age;
			}
			else if(p.age <= 510)
			{
				green = 0;
				red -= (p.age - 255);
			}
			else			
			{
				red = 0;
				green = 0;
			}
			gr.setColor(new Color(red, green, blue));
			
			// Swing y grows downward, so it is flipped to keep particle y pointing up.
			float flippedY = h - p.y;
			gr.fillRect((int)(p.x - radius), (int)(flippedY - radius), 2 * radius, 2 * radius);
		}
	}
}
