using NUnit.Framework;

namespace Sample
{
	[TestFixture]
	public class Fixture
	{
		[Test]
		public void Passes() { Assert.AreEqual(1, 1); }

		[Test]
		public void Fails() { Assert.AreEqual(2, 1); }

		[Test, Ignore("not now")]
		public void Skipped() { }
	}
}
