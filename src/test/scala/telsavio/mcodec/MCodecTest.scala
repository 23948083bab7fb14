/*
 * Checks two codec behaviours with JUnit: a Deferred never given an underlying codec must fail on
 * read and write, and a list codec built with MCodec.recursive must round-trip through an
 * in-memory stream.
 */
package telsavio.mcodec

import java.io.*
import org.junit.Assert.*
import org.junit.Test

class MCodecTest:
  @Test def unassignedDeferredFails(): Unit =
    val codec = Deferred[Int]()
    assertThrows(classOf[ReadFailure], () => codec.read(DataInputStream(ByteArrayInputStream(Array[Byte]()))))
    assertThrows(classOf[WriteFailure], () => codec.write(DataOutputStream(ByteArrayOutputStream()), 1))

  @Test def recursiveCodecRoundTripsList(): Unit =
    // Inner calls go through self, which delegates to this same codec once recursive has assigned
    // it.
    given MCodec[List[Int]] = MCodec.recursive: self =>
      new MCodec[List[Int]]:
        def read(in: Input) = if in.readBoolean() then in.readInt() :: self.read(in) else Nil
        def write(out: Output, v: List[Int]) = v match
          // Each element is preceded by true and the list ends with false, so List(1, 2, 3) takes
          // 16 bytes.
          case h :: t => out.writeBoolean(true); out.writeInt(h); self.write(out, t)
          case Nil => out.writeBoolean(false)
    val bytes = ByteArrayOutputStream()
    MCodec[List[Int]].write(DataOutputStream(bytes), List(1, 2, 3))
    assertEquals(List(1, 2, 3), MCodec[List[Int]].read(DataInputStream(ByteArrayInputStream(bytes.toByteArray))))
