package com.jw.lwp.aqua.render;

import com.badlogic.gdx.graphics.w;
import com.badlogic.gdx.graphics.x;
import com.badlogic.gdx.math.Matrix4;

/**
 * It computes the interactions with the pointer or fish movements, and computes the update of the water surface using
 * a buffer and a grid/quad mesh. The grid can be rendered to visualize the surface of the water.
 */
public final class RipplesMesh extends RenderTarget {
  private final AquariumScene scene;
  
  public final boolean renderingEnabled;

  // The update time step (constant), (cache)
  private final float timeStep;
  
  // The time accumulator to guarantee that update will be run at constant intervals, (cache)
  private float accumulator;
  
  /** The frame step of the scene; when it equals the time step no interpolation is needed. */
  private final float targetStep;
  
  /** World size of the water surface. */
  public final com.badlogic.gdx.math.l size;

  /** Grid cells per world unit. */
  public final float scale;
  
  public final int gridWidth, gridHeight;
  
  private float cellWidth;
  
  public final float cellSize, cellSizeInv;

  private final float force;
  
  private final float dropRate;

  private final float damping;
  
  // The radius of a drop
  private final float radius;
  private final float radiusScaled;

  // (cache)
  private final float stepSize; 
  private final float stepSizeSq;
  private final float influenceRadius;

  private com.badlogic.gdx.graphics.j camera = null;
  private com.badlogic.gdx.graphics.glutils.k shader = null;
  
  // Swap pointer
  private float[][] nextHeights;
  private float[][] heights;
  private float[][] blendedHeights;  // For interpolation
  private float[][] displayHeights;  // Heights used for rendering, might be heights or blendedHeights
  
  // Tilt of the surface from the device, in [-1, 1]
  public final com.badlogic.gdx.math.k tilt;
  
  private float invGridWidth;
  private float invGridHeight;
  private int normalOffset;
  private int heightOffset;
  private int vertexStride;
  
  // Vertex data of the grid mesh
  private float[] vertices;
  
  public final com.badlogic.gdx.graphics.h mesh;

  // (cache) matrix support transformations
  private Matrix4 matrix = null;
  
  // (cache)
  private float[] lastRow, currentRow, rowB;
  private com.badlogic.gdx.math.l dropPosition = new com.badlogic.gdx.math.l();
  private float dropTimer = 0f;
  
  /**
   * Ripples constructor. The shader and the frame buffer are only created when <i>renderingEnabled</i> is set.
   */
  public RipplesMesh(AquariumScene scene, float width, float height, float frameBufferWidth, float frameBufferHeight) {
    super(frameBufferWidth, frameBufferHeight);
    
    this.scene = scene;
    
    this.renderingEnabled = false;
    
    this.timeStep = this.scene.rippleTimeStep;
    // Starting full lets the first update run a step at once.
    this.accumulator = this.timeStep;
    this.targetStep = this.scene.frameSeconds;
    
    // Scale applied to the cell size
    final float displacementScale = 1.0f;

    // Grid resolution along the average side
    final int resolution = this.scene.rippleResolution;
    
    // The scale is calculated from the resolution and the average of size. 
    this.size = new com.badlogic.gdx.math.l(width, height, 0);
    // Grid cells per world unit. Width 20, height 10 and resolution 30 give scale 2, a 40x20 grid
    // and cells 0.5 units wide.
    this.scale = resolution / ((size.a + size.b) / 2f);
    this.gridWidth = (int) (this.scale * size.a);
    this.gridHeight = (int) (this.scale * size.b);
    this.cellWidth = size.a / gridWidth;
    this.cellSize = cellWidth * displacementScale;
    this.cellSizeInv = 1f / cellSize;

    // Strength of the random drops, they are disabled when it is near zero
    this.force = this.scene.wallpaperSettings.waterTurbulence;
    // Random drops per second of simulated time
    this.dropRate = 15f;

    // Multiplier applied to every simulated height
    this.damping = this.scene.wallpaperSettings.waterDamping;
    
    // The radius of a drop
    this.radius = 4f;
    // Drop radius converted from grid cells to world units.
    this.radiusScaled = radius / scale;

    // (cache)
    this.stepSize = radius * 0.6f * (1f / scale);
    this.stepSizeSq = stepSize * stepSize;
    this.influenceRadius = radiusScaled * 1.3f;

    // (cache)
    this.nextHeights = new float[this.gridWidth + 1][this.gridHeight + 1];
    this.heights = new float[this.gridWidth + 1][this.gridHeight + 1];
    this.blendedHeights = new float[this.gridWidth + 1][this.gridHeight + 1];
    this.displayHeights = this.heights;
    
    // Initialize position and direction of surface effect
    tilt = new com.badlogic.gdx.math.k();
    
    // Support attributes shared by all vertices of the surface
    x attributes = new x(
        new w(0, 3, "a_position"),      // 0-2 = position
        new w(3, 2, "a_texCoord0"),     // 3-4 = text coords
        new w(2, 3, "a_normal")         // 5-7 = normals
        );
    
    // (cache)
    this.invGridWidth = 1f / gridWidth;
    this.invGridHeight = 1f / gridHeight;
    this.normalOffset = attributes.a(2).c / 4;
    this.heightOffset = attributes.a(0).c / 4 + 2; // z of the position
    this.vertexStride = attributes.a / 4;
    
    // Vertex array with attributes space
    this.vertices = new float[(this.gridWidth + 1) * (this.gridHeight + 1) * this.vertexStride]; 

    // Creation of the quad mesh of the surface, also set vertices of textures, normals and indices. 
    this.mesh = MeshFactory.createGridMesh(
        new com.badlogic.gdx.math.k(0, 0), // bottom-left
        new com.badlogic.gdx.math.k(size.a, size.b), // top-right
        this.gridWidth, this.gridHeight, false, attributes );

    mesh.b(vertices);
    
    // Set initial positions, texture coordinates and normals
    
    // Eight floats per vertex in attribute order: position xyz, texture uv, normal xyz. Nodes are
    // laid out row by row along the grid height.
    for (int i = 0, k = 0; i <= this.gridHeight; i++) {
      for (int j = 0; j <= this.gridWidth; j++) {
        vertices[k++] = size.a * j * invGridWidth;
        vertices[k++] = size.b * i * invGridHeight;
        vertices[k++] = 0.0f;
        vertices[k++] = j * invGridWidth;
        vertices[k++] = 1.0f - i * invGridHeight; // Y is inverted
        vertices[k++] = 0f;
        vertices[k++] = 0f;
        vertices[k++] = 2f;
      }
    }
    
    mesh.a(vertices);

    // Create the shader and the matrix if rendering is enabled
    if (this.renderingEnabled) {
      this.shader = this.scene.resources.b("data/shaders/Ripples/ripples", com.badlogic.gdx.graphics.glutils.k.class);
      this.matrix = new Matrix4();
      this.camera = new com.badlogic.gdx.graphics.j();
      this.camera.b(this.size.a, this.size.b);
      
      this.begin(com.badlogic.gdx.graphics.n.RGB565);
    }
  }

  /**
   * Add single disturbance at the given point. Higher magnitude means higher waves.
   * @param point position in world units to apply the disturbance.
   * @param magnitude factor of intensity
   * @param withRadius radius of the disturbance in grid cells.
   * @param add true to add to the heights, false to raise them up to the disturbance.
   */
  private void addDisturbance(com.badlogic.gdx.math.l point, float magnitude, float withRadius, boolean add) {
    this.pointer.a(point.a, point.b);
    this.pointer.a(scale);
    
    int centerX = (int) this.pointer.g;
    int centerY = (int) this.pointer.h;
    
    // The range starts at 1 and the end is exclusive, so border nodes are never disturbed. The
    // boundary copy overwrites them on every step.
    int startX = Math.max(1, centerX - (int) Math.ceil(withRadius));
    int endX = Math.min(gridWidth, centerX + (int) Math.ceil(withRadius));

    for (int i = startX; i < endX; i++) {
      // Avoid lookup again
      currentRow = nextHeights[i];
      int startY = Math.max(1, centerY - (int) Math.ceil(withRadius));
      int endY = Math.min(gridHeight, centerY + (int) Math.ceil(withRadius));
      for (int j = startY; j < endY; j++) {
        // Distance in units of the disturbance radius. Nodes beyond 1 are outside the circle and
        // are skipped.
        float distance = pointer.c(i, j) / withRadius;
        if (distance > 1f) {
          continue;
        }
        
        // The delta is the magnitude scaled by (f + 1) / 2 of the normalised distance times pi.
        float delta = magnitude * (com.badlogic.gdx.math.c.a(distance * 3.1415927f) + 1f) / 2f;
        
        if (add) {
          currentRow[j] += delta;
        }
        // Drop value
        else if (delta > currentRow[j]) {
          currentRow[j] = delta;
        }
        
        // Clamp to avoid divergent case
        if (currentRow[j] > 1f) {
          currentRow[j] = 1f;
        }
        else if (currentRow[j] < -1f) {
          currentRow[j] = -1f;
        }
      }
    }
  }
  
  /** Returns 1 plus the height at the given position, or 1 outside the inner grid. */
  public final float heightAt(com.badlogic.gdx.math.l position) {
    int x = (int) (position.a * scale);
    int y = (int) (position.b * scale);
    
    // Strict bounds exclude the border nodes, which only mirror their inner neighbours.
    if ((x > 0) && (x < gridWidth) && (y > 0) && (y < gridHeight)) {
      return 1f + heights[x][y];
    }
    return 1f;
  }
  
  @Override
  public final void release() {
    this.mesh.a_();
    if (this.renderingEnabled) {
      this.scene.resources.b("data/shaders/Ripples/ripples");
    }
    super.release();
  }
  
  /** To be called frequently with a stable framerate. */
  public final void update(com.badlogic.gdx.graphics.e gl, float deltaTime) {
    
    // Tilt from the device, squared with its sign kept
    if (this.scene.gyroEnabled) {
      this.tilt.g = com.badlogic.gdx.math.c.a(-this.scene.smoothedTilt.a * 0.1f, -1f, 1f);
      this.tilt.h = com.badlogic.gdx.math.c.a(-this.scene.smoothedTilt.b * 0.1f, -1f, 1f);
      // Squaring keeps the sign while softening small tilts. A smoothed tilt of -5 becomes 0.5
      // after scaling, then 0.25.
      this.tilt.g = this.tilt.g * this.tilt.g * Math.signum(this.tilt.g);
      this.tilt.h = this.tilt.h * this.tilt.h * Math.signum(this.tilt.h);
    } else {
      this.tilt.g = 0f;
      this.tilt.h = 0f;
    }
    
    this.accumulator += deltaTime;
    
    // Run the simulation in fixed time steps
    while (this.accumulator > this.timeStep) {
      this.accumulator -= this.timeStep;
    
      int center_x = gridWidth / 2;
      int center_y = gridHeight / 2;
      
      // Slope added to the waves from the tilt
      float dx = 0f;
      float dy = 0f;
      if (this.scene.gyroEnabled) {
        // The tilt adds a linear slope across the grid, centred at the middle. Dividing by the
        // grid size keeps the total rise across the surface equal to timeStep * dropRate * tilt.
        float max_disturbance = this.timeStep * this.dropRate;
        float effect_x = max_disturbance * this.tilt.g;
        float effect_y = max_disturbance * this.tilt.h;
        dx = effect_x / gridWidth;
        dy = effect_y / gridHeight;
      }
      
      // Do the wave propagation in simulation step
      for (int i = 1; i < gridWidth; i++) {
        lastRow = heights[i];
        float[] prevColumn = nextHeights[i-1];
        currentRow = nextHeights[i];
          // Neighbour deltas
        float h1, h2, h3, h4, h5;
        float[] nextColumn = nextHeights[i+1];
        for (int j = 1; j < gridHeight; j++) {
          // Compute wave velocity at point j in column i
          h1 = lastRow[j];
          h2 = prevColumn[j];
          h3 = nextColumn[j];
          h4 = currentRow[j-1];
          h5 = currentRow[j+1];
          // Discrete wave step: twice the average of the four neighbours in the newer buffer,
          // minus this node's value from the older buffer. The result overwrites the older buffer
          // in place, and that buffer becomes the newer one after the swap below.
          float h = (h2 + h3 + h5 + h4) * 0.5f - h1;
          
          // Add the tilt slope
          h = h + (i - center_x) * dx + (j - center_y) * dy;

          // Apply wave velocity
          if(h > 1f) {
            h = 1f;
          } else if (h < -1f) {
            h = -1f;
          }

          // Damp the wave and store it in the heights matrix
          h = h * damping;
          lastRow[j] = h;
        }
      }
      
      // Handle boundaries (wave with top/down or left/right borders)
      int limit = gridHeight - 1;
      for (int i = 0; i <= gridWidth; i++) {
        // Copy the nearest inner node onto each border node, giving the edge a zero slope. The
        // second loop also covers the corners, so it must run after the first.
        heights[i][0] = heights[i][1];
        heights[i][gridHeight] = heights[i][limit];
      }
      limit = gridWidth - 1;  
      for (int i = 0; i <= gridHeight; i++) {
        heights[0][i] = heights[1][i];
        heights[gridWidth][i] = heights[limit][i];
      }

      // Random drops just outside the borders
      if (force > 0.0001f) {
        // Offset equal to half the drop radius in world units, so the drop centre sits outside the
        // surface. Only the part of the disturbance that reaches the inner grid is applied,
        // because addDisturbance clips to it.
        float amount = radiusScaled * 2f / 4f;
        // Fractional drop count per step. With a 1/60 s step and 15 drops per second it adds 0.25,
        // giving one drop every four steps.
        this.dropTimer += this.dropRate * this.timeStep;
        while (this.dropTimer >= 1f) {
          this.dropTimer -= 1f;
          
          if (com.badlogic.gdx.math.c.b()) {
            this.dropPosition.a = com.badlogic.gdx.math.c.c() * this.size.a;
            this.dropPosition.b = com.badlogic.gdx.math.c.b() ? this.size.b + amount : - amount;
          } else {
            this.dropPosition.a = com.badlogic.gdx.math.c.b() ? this.size.a + amount : - amount;
            this.dropPosition.b = com.badlogic.gdx.math.c.c() * this.size.b;
          }
          
          this.dropPosition.c = 0f;
          
          // Strength grows with the square of the turbulence: a force of 1 gives 0.15 and a force
          // of 0.5 gives 0.0375.
          this.addDisturbance(this.dropPosition, (force * force) * 0.15f, radius * 2f, true);
        }
      }

      // Toggle current matrix with newly created matrix
      float[][] result = heights;
      // Swap the buffers so the freshly written heights become the newer state and the previous
      // newer state becomes the older one for the next step. Only references move; no data is
      // copied.
      heights = nextHeights;
      nextHeights = result;
    }
    
    // Interpolate between next and current heights to produce smoother motion between simulation steps
    final float blendFactor = this.accumulator / this.timeStep;
    if (this.targetStep == this.timeStep) {
      // Fast path where time step and frame time match
        this.displayHeights = nextHeights;
    }
    else if (blendFactor < 0.05f) {
        // Heights are within a negligible offset of current hights
        this.displayHeights = heights;
    }
    else if (blendFactor > 0.95f) {
        // Heights are within a negligible offset of next hights
        this.displayHeights = nextHeights;
    }
    else {
        // Interpolate between current and next heights
        final float factor1 = 1.0f - blendFactor;
        for (int j, i = 1; i < gridWidth; i++) {
            lastRow = heights[i];
            currentRow = nextHeights[i];
            rowB = blendedHeights[i];
            
            for (j = 1; j < gridHeight; j++) {
                rowB[j] = (currentRow[j] * blendFactor) + (lastRow[j] * factor1);
            }
        }
        // Use the interpolated values for rendering
        displayHeights = blendedHeights;
    }

    // Write heights and normals from central differences of the heights
    float[][] heightMap = displayHeights;

    float x_r, x_l, y_t, y_b;
    // Start at second row (first is already zero)
    int gridRowSize = (gridWidth + 1) * this.vertexStride;
    int r0 = gridRowSize;
    int r2;
    for (int j = 1; j < gridHeight; j++) {
        // Skip the first vertex of this row, because i starts at 1.
        r2 = r0 + vertexStride;
        for (int i = 1; i < gridWidth; i++) {
            x_l = heightMap[i - 1][j];
            x_r = heightMap[i + 1][j];
            y_t = heightMap[i][j - 1];
            y_b = heightMap[i][j + 1];

            vertices[r2 + heightOffset] = heightMap[i][j] * cellSize;
            // Unnormalised normal from central differences; z stays 1, so flat water gives (0, 0,
            // 1).
            vertices[r2 + normalOffset + 0] = x_l - x_r;
            vertices[r2 + normalOffset + 1] = y_t - y_b;
            vertices[r2 + normalOffset + 2] = 1f;
            
            r2 = r2 + vertexStride;

        }
        // Skip the last vertex of this row and the first of the next one
        r0 = r2 + vertexStride;
    }
    mesh.a(vertices);

    // Render mesh if rendering is enabled
    if (this.renderingEnabled) {
      this.bind();
      // Clear color and depth buffers
      gl.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT | android.opengl.GLES20.GL_DEPTH_BUFFER_BIT);
      // Render the mesh to frame buffer texture
      this.matrix.a(this.projection);
      this.matrix.b(this.camera.f);
      
      this.shader.d();
      this.shader.a("u_mvpMatrix", this.matrix);
      this.shader.a("u_texture", 0);
      this.mesh.a(this.shader);
      this.shader.e();
      this.unbind();
    }

  }
  
  @Override
  public final void begin(com.badlogic.gdx.graphics.n format) {
    // Drawing is refused unless rendering was enabled at construction; only then are the shader
    // and frame buffer created.
    if (!this.renderingEnabled) {
      throw new com.badlogic.gdx.utils.f("rendering finc of this object was disabled! Look at initialization code and attribute: RipplesMesh.renderingEnabled"); 
    }
    super.begin(format);
  }
  
  ////////////////////////////////////////////////////////////////

  // (cache)
  com.badlogic.gdx.math.l dropOrigin = new com.badlogic.gdx.math.l();
  com.badlogic.gdx.math.l dropStep = new com.badlogic.gdx.math.l();
  com.badlogic.gdx.math.l scratchPosition = new com.badlogic.gdx.math.l();
  private com.badlogic.gdx.math.k pointer = new com.badlogic.gdx.math.k();
  
  /**
   * Apply touch input of a soft body as a series of drops along its movement.
   * @returns true if the vector was used
   */
  public final boolean applyDrops(com.badlogic.gdx.math.l vector, int softBodyIdx) {
    if (!this.scene.touchEnabled){
      return false;
    }
    
    // Only indices below 10 produce drops; larger indices still return true.
    if (softBodyIdx < this.scene.touchBodies.length) {
      SpringBody soft = this.scene.touchBodies[softBodyIdx];
      
      // Drop strength from the speed and size of the body, capped at 0.7
      float amount = soft.velocity.c() * 0.7f * soft.size / this.influenceRadius;
      if (amount > 0.7f) {
        amount = 0.7f;
      }

      float distanceSq = soft.velocity.d();
      // Moves longer than one step are split into drops placed every stepSize along the path.
      if (distanceSq > this.stepSizeSq) {
        // Longer than one step: drop along the path
        float distance = (float) Math.sqrt(distanceSq);
        float step = this.stepSize; 

        // The path starts at the position before the move, vector minus movement. Drops begin one
        // step in and stop before reaching the current position.
        dropOrigin.a(vector);
        dropOrigin.c(soft.velocity);
        dropStep.a(soft.velocity);
        // Unit direction of the move; distance is nonzero here because it exceeds stepSize.
        dropStep.a(1f / distance);

        while (step < distance) {
          scratchPosition.a =  dropOrigin.a + dropStep.a * step;
          scratchPosition.b =  dropOrigin.b + dropStep.b * step;
          scratchPosition.c =  dropOrigin.c + dropStep.c * step;
          step += this.stepSize; // next interval

          this.addDisturbance(scratchPosition, amount, this.radius, true);
        }
      } else {
        this.addDisturbance(vector, amount, this.radius, true);
      }
    }
    
    return true;
  }
  
  /** Press down raises the surface under the pointer. */
  public final boolean pressDown(com.badlogic.gdx.math.l vector) {
    if (!this.scene.touchEnabled){
      return false;
    }
    // Raise-only mode, so dragging over the same spot does not keep adding height.
    this.addDisturbance(vector, 0.7f, this.radius, false);
    return true;
  }
  
  /** Lifting the pointer raises the surface under it like a press. */
  public final boolean pressUp(com.badlogic.gdx.math.l vector) {
    if (!this.scene.touchEnabled){
      return false;
    }
    this.addDisturbance(vector, 0.7f, this.radius, false);
    return true;
  }
 
}
