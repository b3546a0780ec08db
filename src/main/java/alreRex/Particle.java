package alreRex;

/**
 * Pooled particle; livingCount is shared by all instances and only create() and move() change it.
 */
class Particle 
{
	private float vx;
	private float vy;
	public float x;
	public float y = 0.0f;

	// If not living, particle is reserved for reuse
	private boolean living;
	
	// Age is in number of frames
	public int age;
	
	// Boundaries (coordinates) for particle movement--particle is killed outside these
	public static int maxx;
	public static int maxy;
	
	// Forces: wind has direct effect: vx = vx + wind
	// Forces: gravity has direct effect: vy = vy - gravity
	//   Gravity is usually positive here, so particles fall "downwards"
	public static float wind = 0.0f;
	public static float gravity = 0.0f;

	public static int livingCount = 0;
	
	public Particle()
	{
		x = 0.0f;
		vy = 0.0f;
		vx = 0.0f;
		living = false;
		age = 0;
	}
	
	public boolean getLiving()
	{
		return living;
	}
	
	public void create(float x, float y, float vx, float vy)
	{
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.living = true;
		this.age = 0;
		livingCount++;
	}
	
	public void move()
	{
		// y points up, so positive gravity lowers vy.
		vy = vy - Particle.gravity;	// Downward is usually positive gravity
		vx += Particle.wind;		// Wind blows in one direction (+ or -)
		x += vx;
		y += vy;
		age++;
			
		// Kill particle if outside boundaries
		if(x < 0.0f || x > maxx || y < 0.0f || y > maxy)
		{
			this.living = false;
			livingCount--;
		}
	}
}
