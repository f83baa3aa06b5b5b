// Model: one fish sprite of the decal batch.
uniform mat4 u_mvpMatrix;
uniform float u_fogDensity;
uniform float u_waterHeight;

attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;

varying vec2 v_texCoord;
varying vec3 v_shade;
varying float v_fog;

void main()
{
  v_texCoord = a_texCoord0;
  // The vertex colour holds a small grey that darkens the fish.
  v_shade = a_color.rgb;
  // Fog grows with depth, up to the water height.
  v_fog = clamp(min(a_position.z, u_waterHeight) * u_fogDensity, 0.0, 1.0);
  gl_Position = u_mvpMatrix * a_position;
}
