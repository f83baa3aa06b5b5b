// Surface: the scene below in the water colour, plus the lit environment reflection.
precision mediump float;

uniform sampler2D u_depthTex;
uniform sampler2D u_envTex;
uniform vec3 u_esToLightDir;
uniform vec4 u_lightDiffuse;
uniform vec4 u_lightAmbient;
uniform float u_envReflections;
uniform float u_fogDensity;
uniform vec4 u_fogColor;

varying vec2 v_depthCoord;
varying vec2 v_envCoord;
varying vec3 v_normal;
varying float v_waveHeight;

void main()
{
  vec3 normal = normalize(v_normal);
  vec4 light = u_lightAmbient + u_lightDiffuse * max(dot(normal, u_esToLightDir), 0.0);
  vec4 below = texture2D(u_depthTex, v_depthCoord);
  vec4 env = texture2D(u_envTex, v_envCoord);
  vec3 water = mix(below.rgb, u_fogColor.rgb, clamp(u_fogDensity + v_waveHeight, 0.0, 1.0));
  gl_FragColor = vec4(water + env.rgb * light.rgb * u_envReflections, 1.0);
}
