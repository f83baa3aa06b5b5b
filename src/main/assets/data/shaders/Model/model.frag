// Model: the sheet's red picks between fins and scales colour; the alpha is the sheet's.
precision mediump float;

uniform sampler2D u_texture;
uniform vec4 u_fogColor;
uniform vec4 u_fishScalesColor;
uniform vec4 u_fishFinsColor;

varying vec2 v_texCoord;
varying vec3 v_shade;
varying float v_fog;

void main()
{
  vec4 texel = texture2D(u_texture, v_texCoord);
  vec3 fish = mix(u_fishFinsColor.rgb, u_fishScalesColor.rgb, texel.r) - v_shade;
  gl_FragColor = vec4(mix(fish, u_fogColor.rgb, v_fog), texel.a);
}
