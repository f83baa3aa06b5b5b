// Refractions: light focused on the bottom by the ripple grid; the steeper the surface, the more light.
// The grid's texture coordinates are not needed here.
uniform mat4 u_mvpMatrix;

attribute vec4 a_position;
attribute vec2 a_texCoord0;
attribute vec3 a_normal;

varying float v_light;

void main()
{
  v_light = 1.0 - normalize(a_normal).z;
  gl_Position = u_mvpMatrix * a_position;
}
